/*
 * Holds one express entry: its id, carrier name, logo URL, an rqTime string and a status text.
 * Only setStatus changes its input, trimming whitespace and keeping null as null.
 */
package com.veltezo.askdeerexpress.dao.pojo;

import java.io.Serializable;

/**
 * 单个快递的信息
 */
public class WlExpressShStatuBean implements Serializable {
    private Long wlExpressShId;

    private String wlExpressName;

    private String logoUrl;

    public String getWlExpressName() {
        return wlExpressName;
    }

    public void setWlExpressName(String wlExpressName) {
        this.wlExpressName = wlExpressName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setWlExpressShId(Long wlExpressShId) {
        this.wlExpressShId = wlExpressShId;
    }

    /**
     * rqTime is a plain String with no parsing or format check.
     */
    private String rqTime;

    public Long getWlExpressShId() {
        return wlExpressShId;
    }



    public String getRqTime() {
        return rqTime;
    }

    public void setRqTime(String rqTime) {
        this.rqTime = rqTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        // Because of the trim, the value read back may differ from the value passed in; for
        // example, " ok " is returned as "ok".
        this.status = status == null ? null : status.trim();
    }

    private String status;
}
