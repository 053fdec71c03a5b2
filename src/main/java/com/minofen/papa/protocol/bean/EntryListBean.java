/*
 * Pairs an untyped entry list with a url string. The entries are Object, so readers must check
 * each element's type before use.
 */
package com.minofen.papa.protocol.bean;

import java.io.Serializable;
import java.util.List;

public class EntryListBean extends ResponseResult implements Serializable {

    private List<Object> entryList;
    private String url;

    public List<Object> getEntryList() {
        return entryList;
    }

    public String getUrl() {
        return url;
    }

    public void setEntryList(List<Object> entryList) {
        this.entryList = entryList;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
