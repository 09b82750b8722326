/*
 * One step in a waybill's tracking history. Several steps share one wlWaybillId, and each holds a
 * message and its time as text.
 */
package com.veltezo.askdeerexpress.dao.pojo;

import java.io.Serializable;

/**
 * 运单轨迹
 */
public class WlWaybillGjBean implements Serializable {
    private Long wlWaybillGjId;

    private Long wlWaybillId;

    private String doMsg;

    /**
     * Text, not a date type, so it is stored and returned exactly as given.
     */
    private String doTime;

    public Long getWlWaybillGjId() {
        return wlWaybillGjId;
    }

    public void setWlWaybillGjId(Long wlWaybillGjId) {
        this.wlWaybillGjId = wlWaybillGjId;
    }

    public Long getWlWaybillId() {
        return wlWaybillId;
    }

    public void setWlWaybillId(Long wlWaybillId) {
        this.wlWaybillId = wlWaybillId;
    }

    public String getDoMsg() {
        return doMsg;
    }

    public void setDoMsg(String doMsg) {
        this.doMsg = doMsg;
    }

    public String getDoTime() {
        return doTime;
    }

    public void setDoTime(String doTime) {
        this.doTime = doTime;
    }
}
