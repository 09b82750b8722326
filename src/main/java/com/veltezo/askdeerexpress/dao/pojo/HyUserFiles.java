/*
 * Holds one uploaded file's id and URL. No constructor sets them, so both are null until set.
 */
package com.veltezo.askdeerexpress.dao.pojo;

import java.io.Serializable;

/**
 * 会员上传的文件
 */
public class HyUserFiles implements Serializable {
    private Long hyUserFilesId;

    private String fileUrl;

    public Long getHyUserFilesId() {
        return hyUserFilesId;
    }

    public void setHyUserFilesId(Long hyUserFilesId) {
        this.hyUserFilesId = hyUserFilesId;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
