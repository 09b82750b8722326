/*
 * Serializable holder for two package-private strings, gzMsg and imgUrl, stored and returned as
 * given.
 */
package com.veltezo.askdeerexpress.dao.pojo;

import java.io.Serializable;

public class ShareBean implements Serializable {
    String gzMsg;
    String imgUrl;

    public String getGzMsg() {
        return gzMsg;
    }

    public void setGzMsg(String gzMsg) {
        this.gzMsg = gzMsg;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
