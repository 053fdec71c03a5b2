package com.minofen.papa.protocol.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the search screen's content list.
 */
public class SearchContent extends ResponseResult {
    private List<ContentListBean> contentList;

    public List<ContentListBean> getContentList() {
        return contentList;
    }

    public static class ContentListBean implements Serializable {
    }
}
