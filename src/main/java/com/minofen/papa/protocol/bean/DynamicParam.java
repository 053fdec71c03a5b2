/*
 * Holds a list of dynamic parameters typed as Object. Callers must check and cast each element
 * themselves.
 */
package com.minofen.papa.protocol.bean;

import java.util.List;

public class DynamicParam extends ResponseResult {

    private List<Object> dynamicParams;

    public List<Object> getDynamicParams() {
        return dynamicParams;
    }

    public void setDynamicParams(List<Object> dynamicParams) {
        this.dynamicParams = dynamicParams;
    }
}
