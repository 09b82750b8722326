/*
 * Holds one charge row linking a user, a goods item, a waybill and a warehouse, with one
 * BigDecimal amount and creation, port-collection and settlement fields. Every accessor reads or
 * writes one field directly, except setMsg, which trims. Each stage has its own status code,
 * person or date, and time, and they are written independently, so the class does not keep a
 * stage's fields consistent.
 */
package com.veltezo.askdeerexpress.dao.pojo;

import java.io.Serializable;
import java.math.BigDecimal;

public class WlFyFjgBean implements Serializable {
    private Long wlFyFjgId;//id

    private Integer hyUserId;//司机id

    private Long wlGoodsId;//货物id

    private Long wlWaybillId;//运单id

    private Integer wlWarehouseId;//始发仓

    /**
     * jeSj is the only amount on this row and nothing computes it here; BigDecimal keeps scale, so
     * compare values with compareTo rather than equals.
     */
    private BigDecimal jeSj;//运费

    private Integer createHyuserid;//创建人

    /**
     * createSysuserid has no trailing note like its neighbours, and like createHyuserid it may be
     * null; neither is required here.
     */
    private Integer createSysuserid;

    private String createTime;

    private Short state;//状态

    private String msg;//备注

    /**
     * jgState, jgSysuserid and jgTime are three separate setters, so marking the stage done does
     * not record who or when unless those are also set.
     */
    private Short jgState;//集港状态

    private Integer jgSysuserid;//集港人

    private String jgTime;//集港时间

    private Short jsState;//结算状态

    /**
     * jsDate is a string and is not checked against jsState.
     */
    private String jsDate;//结算时间

    public Long getWlFyFjgId() {
        return wlFyFjgId;
    }

    public void setWlFyFjgId(Long wlFyFjgId) {
        this.wlFyFjgId = wlFyFjgId;
    }

    public Integer getHyUserId() {
        return hyUserId;
    }

    public void setHyUserId(Integer hyUserId) {
        this.hyUserId = hyUserId;
    }

    public Long getWlGoodsId() {
        return wlGoodsId;
    }

    public void setWlGoodsId(Long wlGoodsId) {
        this.wlGoodsId = wlGoodsId;
    }

    public Long getWlWaybillId() {
        return wlWaybillId;
    }

    public void setWlWaybillId(Long wlWaybillId) {
        this.wlWaybillId = wlWaybillId;
    }

    public Integer getWlWarehouseId() {
        return wlWarehouseId;
    }

    public void setWlWarehouseId(Integer wlWarehouseId) {
        this.wlWarehouseId = wlWarehouseId;
    }

    public BigDecimal getJeSj() {
        return jeSj;
    }

    public void setJeSj(BigDecimal jeSj) {
        this.jeSj = jeSj;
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
        // Trims the note; an all-blank note becomes empty and null stays null.
        this.msg = msg == null ? null : msg.trim();
    }

    public Short getJgState() {
        return jgState;
    }

    public void setJgState(Short jgState) {
        this.jgState = jgState;
    }

    public Integer getJgSysuserid() {
        return jgSysuserid;
    }

    public void setJgSysuserid(Integer jgSysuserid) {
        this.jgSysuserid = jgSysuserid;
    }

    public String getJgTime() {
        return jgTime;
    }

    public void setJgTime(String jgTime) {
        this.jgTime = jgTime;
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
