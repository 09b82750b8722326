/*
 * Holds one charge row linking a user, a warehouse, a goods entry and a waybill, with BigDecimal
 * measures and amount, an Integer count, string dates and Short status codes. The only setter that
 * changes its input is setMsg, which trims the note. No field is derived from another, so the
 * amount is not computed from the measures or the count here.
 */
package com.veltezo.askdeerexpress.dao.pojo;

import java.io.Serializable;
import java.math.BigDecimal;

public class WlFyCcBean implements Serializable {
    private Long wlFyCcId;

    private Integer hyUserId;

    private Integer wlWarehouseId;

    private Long wlGoodsNamesId;

    private Long wlWaybillId;

    /**
     * BigDecimal keeps its scale, so 1.50 and 1.5 are unequal under equals but equal under
     * compareTo; use compareTo when checking whether two amounts match.
     */
    private BigDecimal gkg;

    private BigDecimal gm3;

    private BigDecimal gcz;

    /**
     * sl is a boxed Integer and may be null, so unboxing it in arithmetic throws
     * NullPointerException when it has not been set.
     */
    private Integer sl;

    private BigDecimal jeSj;

    /**
     * Both dates are strings with no format check here.
     */
    private String rkDate;

    private Integer createSysuserid;

    private String createTime;

    private String msg;

    private Short state;

    /**
     * state and jsState are independent codes, and setting one leaves the other and jsDate
     * untouched.
     */
    private Short jsState;

    private String jsDate;

    public Long getWlFyCcId() {
        return wlFyCcId;
    }

    public void setWlFyCcId(Long wlFyCcId) {
        this.wlFyCcId = wlFyCcId;
    }

    public Integer getHyUserId() {
        return hyUserId;
    }

    public void setHyUserId(Integer hyUserId) {
        this.hyUserId = hyUserId;
    }

    public Integer getWlWarehouseId() {
        return wlWarehouseId;
    }

    public void setWlWarehouseId(Integer wlWarehouseId) {
        this.wlWarehouseId = wlWarehouseId;
    }

    public Long getWlGoodsNamesId() {
        return wlGoodsNamesId;
    }

    public void setWlGoodsNamesId(Long wlGoodsNamesId) {
        this.wlGoodsNamesId = wlGoodsNamesId;
    }

    public Long getWlWaybillId() {
        return wlWaybillId;
    }

    public void setWlWaybillId(Long wlWaybillId) {
        this.wlWaybillId = wlWaybillId;
    }

    public BigDecimal getGkg() {
        return gkg;
    }

    public void setGkg(BigDecimal gkg) {
        this.gkg = gkg;
    }

    public BigDecimal getGm3() {
        return gm3;
    }

    public void setGm3(BigDecimal gm3) {
        this.gm3 = gm3;
    }

    public BigDecimal getGcz() {
        return gcz;
    }

    public void setGcz(BigDecimal gcz) {
        this.gcz = gcz;
    }

    public Integer getSl() {
        return sl;
    }

    public void setSl(Integer sl) {
        this.sl = sl;
    }

    public BigDecimal getJeSj() {
        return jeSj;
    }

    public void setJeSj(BigDecimal jeSj) {
        this.jeSj = jeSj;
    }

    public String getRkDate() {
        return rkDate;
    }

    public void setRkDate(String rkDate) {
        this.rkDate = rkDate;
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

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        // Trims the note; null stays null, and "  a b  " becomes "a b".
        this.msg = msg == null ? null : msg.trim();
    }

    public Short getState() {
        return state;
    }

    public void setState(Short state) {
        this.state = state;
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
