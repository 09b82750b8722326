/*
 * Holds one charge row tied to a waybill, a goods entry, a second goods-related id and a
 * warehouse, with three BigDecimal amounts and separate creation, payment and settlement fields.
 * Each setter stores its value unchanged except setMsg, which trims. The three amounts are set one
 * by one and none is computed from the others, so any total or difference has to be kept
 * consistent by the code that fills the bean. Payment and settlement each use a status code, a
 * person or date, and a time, all written independently.
 */
package com.veltezo.askdeerexpress.dao.pojo;

import java.io.Serializable;
import java.math.BigDecimal;

public class WlFyDfBean implements Serializable {
    private Long wlFyDfId;

    private Long wlWaybillId;
    /**
     * Three separate ids are held here, and the class does not check that any of them is set or
     * that they refer to related rows.
     */
    private Long wlGoodsNamesRkId;
    private Long wlGoodsNamesId;

    private Integer wlWarehouseId;

    /**
     * dfType is a boxed Short that may be null, so switch on it or unbox it only after a null
     * check.
     */
    private Short dfType;

    private BigDecimal jeYj;

    /**
     * jeYj, jeSj and jeSjFwf are unrelated as far as this class goes: setting jeSj to 100 leaves
     * jeSjFwf at whatever it was, including null.
     */
    private BigDecimal jeSj;

    private BigDecimal jeSjFwf;

    private Integer createHyuserid;

    private Integer createSysuserid;

    private String createTime;

    private Short state;

    private String msg;

    /**
     * Setting payState does not fill paySysuserid or payTime; callers must set all three together
     * to keep the payment record whole.
     */
    private Short payState;

    private Integer paySysuserid;

    private String payTime;

    private Short jsState;

    private String jsDate;

    public Long getWlFyDfId() {
        return wlFyDfId;
    }

    public void setWlFyDfId(Long wlFyDfId) {
        this.wlFyDfId = wlFyDfId;
    }

    public Long getWlWaybillId() {
        return wlWaybillId;
    }

    public void setWlWaybillId(Long wlWaybillId) {
        this.wlWaybillId = wlWaybillId;
    }

    public Long getWlGoodsNamesRkId() {
        return wlGoodsNamesRkId;
    }

    public void setWlGoodsNamesRkId(Long wlGoodsNamesRkId) {
        this.wlGoodsNamesRkId = wlGoodsNamesRkId;
    }

    public Long getWlGoodsNamesId() {
        return wlGoodsNamesId;
    }

    public void setWlGoodsNamesId(Long wlGoodsNamesId) {
        this.wlGoodsNamesId = wlGoodsNamesId;
    }

    public Integer getWlWarehouseId() {
        return wlWarehouseId;
    }

    public void setWlWarehouseId(Integer wlWarehouseId) {
        this.wlWarehouseId = wlWarehouseId;
    }

    public Short getDfType() {
        return dfType;
    }

    public void setDfType(Short dfType) {
        this.dfType = dfType;
    }

    public BigDecimal getJeYj() {
        return jeYj;
    }

    public void setJeYj(BigDecimal jeYj) {
        this.jeYj = jeYj;
    }

    public BigDecimal getJeSj() {
        return jeSj;
    }

    public void setJeSj(BigDecimal jeSj) {
        this.jeSj = jeSj;
    }

    public BigDecimal getJeSjFwf() {
        return jeSjFwf;
    }

    public void setJeSjFwf(BigDecimal jeSjFwf) {
        this.jeSjFwf = jeSjFwf;
    }

    public Integer getCreateHyuserid() {
        return createHyuserid;
    }

    public void setCreateHyuserid(Integer createHyuserid) {
        this.createHyuserid = createHyuserid;
    }

    public Integer getCreateSysuserid() {
        return createSysuserid;
    }

    public void setCreateSysuserid(Integer createSysuserid) {
        this.createSysuserid = createSysuserid;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Short getState() {
        return state;
    }

    public void setState(Short state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        // Trims the note before storing it; null is stored as null.
        this.msg = msg == null ? null : msg.trim();
    }

    public Short getPayState() {
        return payState;
    }

    public void setPayState(Short payState) {
        this.payState = payState;
    }

    public Integer getPaySysuserid() {
        return paySysuserid;
    }

    public void setPaySysuserid(Integer paySysuserid) {
        this.paySysuserid = paySysuserid;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public Short getJsState() {
        return jsState;
    }

    public void setJsState(Short jsState) {
        this.jsState = jsState;
    }

    public String getJsDate() {
        return jsDate;
    }

    public void setJsDate(String jsDate) {
        this.jsDate = jsDate;
    }
}
