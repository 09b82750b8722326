/*
 * A content item with a title, a value, an image URL and urlAppAz. All four are plain strings with
 * no logic, so any of them may be null when the source leaves it out.
 */
package com.veltezo.askdeerexpress.dao.pojo;

import java.io.Serializable;

/**
 * 系统内容
 */
public class SysContent implements Serializable {
    private String contenttitle;

    private String contentvalue;

    private String imgUrl;

    private String urlAppAz;

    public String getContenttitle() {
        return contenttitle;
    }

    public void setContenttitle(String contenttitle) {
        this.contenttitle = contenttitle;
    }

    public String getContentvalue() {
        return contentvalue;
    }

    public void setContentvalue(String contentvalue) {
        this.contentvalue = contentvalue;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUrlAppAz() {
        return urlAppAz;
    }

    public void setUrlAppAz(String urlAppAz) {
        this.urlAppAz = urlAppAz;
    }
}
