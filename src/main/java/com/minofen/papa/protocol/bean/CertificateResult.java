/*
 * Carries the certification status string of a response. The value is passed through as text, and
 * no set of values is checked.
 */
package com.minofen.papa.protocol.bean;

public class CertificateResult extends ResponseResult {

    //认证状态
    private String certificationStatus;

    public String getCertificationStatus() {
        return certificationStatus;
    }

    public void setCertificationStatus(String certificationStatus) {
        this.certificationStatus = certificationStatus;
    }
}
