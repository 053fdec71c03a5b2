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
        private String id;
        private String title;
        private String summary;
        private String picURL;
        private String contentURL;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public String getPicURL() {
            return picURL;
        }

        public String getContentURL() {
            return contentURL;
        }
    }
}
