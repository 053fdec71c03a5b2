/*
 * Carries the fake call type as a single string, passed through without interpretation.
 */
package com.minofen.papa.protocol.bean;

/**
 * @desc FakeCall:假电话类型bean
 *
 */

public class FakeCall extends ResponseResult {

    private String fakeCallType;

    public String getFakeCallType() {
        return fakeCallType;
    }

    public void setFakeCallType(String fakeCallType) {
        this.fakeCallType = fakeCallType;
    }
}
