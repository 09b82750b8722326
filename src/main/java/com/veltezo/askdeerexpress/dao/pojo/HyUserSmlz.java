/*
 * Holds the inputs for real-name verification: the cardholder's name, the ID number and the URLs
 * of two card images. The two images are separate fields, not a list, so each side is set on its
 * own.
 */
package com.veltezo.askdeerexpress.dao.pojo;

import java.io.Serializable;

/**
 * 实名认证
 */
public class HyUserSmlz implements Serializable {
    private String identitycardName;

    /**
     * Stored as a String, so leading zeros and any non-digit characters are kept exactly as
     * entered.
     */
    private String idNumber;

    private String fileUrl1;//正面

    private String fileUrl2;//反面

    public String getIdentitycardName() {
        return identitycardName;
    }

    public void setIdentitycardName(String identitycardName) {
        this.identitycardName = identitycardName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getFileUrl1() {
        return fileUrl1;
    }

    public void setFileUrl1(String fileUrl1) {
        this.fileUrl1 = fileUrl1;
    }

    public String getFileUrl2() {
        return fileUrl2;
    }

    public void setFileUrl2(String fileUrl2) {
        this.fileUrl2 = fileUrl2;
    }
}
