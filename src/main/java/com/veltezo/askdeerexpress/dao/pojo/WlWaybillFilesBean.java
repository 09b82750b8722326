/*
 * One attachment of a waybill: its own id, the owning waybill's id and the file URL.
 * WlWaybillFiles extends it without adding anything, so changes here apply to both types.
 */
package com.veltezo.askdeerexpress.dao.pojo;

import java.io.Serializable;

/**
 * 运单附件
 */
public class WlWaybillFilesBean implements Serializable {
    private Long wlWaybillFilesId;

    private Long wlWaybillId;

    private String fileUrl;

    public Long getWlWaybillFilesId() {
        return wlWaybillFilesId;
    }

    public void setWlWaybillFilesId(Long wlWaybillFilesId) {
        this.wlWaybillFilesId = wlWaybillFilesId;
    }

    public Long getWlWaybillId() {
        return wlWaybillId;
    }

    public void setWlWaybillId(Long wlWaybillId) {
        this.wlWaybillId = wlWaybillId;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
