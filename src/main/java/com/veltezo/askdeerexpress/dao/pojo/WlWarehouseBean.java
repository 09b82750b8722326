/*
 * An intake warehouse point: id, address and phone number, all plain fields with no logic. Any of
 * them may be null until set.
 */
package com.veltezo.askdeerexpress.dao.pojo;

import java.io.Serializable;

/**
 * 入仓点
 */
public class WlWarehouseBean implements Serializable {
    private Integer wlWarehouseId;

    private String rcAddress;

    private String rcTel;

    public Integer getWlWarehouseId() {
        return wlWarehouseId;
    }

    public void setWlWarehouseId(Integer wlWarehouseId) {
        this.wlWarehouseId = wlWarehouseId;
    }

    public String getRcAddress() {
        return rcAddress;
    }

    public void setRcAddress(String rcAddress) {
        this.rcAddress = rcAddress;
    }

    public String getRcTel() {
        return rcTel;
    }

    public void setRcTel(String rcTel) {
        this.rcTel = rcTel;
    }
}
