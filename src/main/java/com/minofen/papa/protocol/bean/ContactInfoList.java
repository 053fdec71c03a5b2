/*
 * Response bean that adds a serializable list of contact entries, returnData, to the fields
 * inherited from ResponseResult.
 */
package com.minofen.papa.protocol.bean;

import java.io.Serializable;
import java.util.List;

public class ContactInfoList extends ResponseResult implements Serializable {

    private List<ContactInfo> returnData;

    public List<ContactInfo> getReturnData() {
        return returnData;
    }

    public void setReturnData(List<ContactInfo> returnData) {
        this.returnData = returnData;
    }

}
