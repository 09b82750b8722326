/*
 * Holds one settlement record with its type codes, time, amount, handling and carrier users,
 * waybill id, status, notes and approval fields. Each setter stores its argument as given, except
 * setTagMsg and setMsg, which both trim. The getters and setters sit in no fixed order, but each
 * still pairs with the field of the same name.
 */
package com.veltezo.askdeerexpress.dao.pojo;

import java.io.Serializable;
import java.math.BigDecimal;

public class WlFyJsBean implements Serializable {
    private Long wlFyJsId;

    private Short jsType;         //单据类型

    private String jsTime;        //结算时间

    /**
     * jsJe is a BigDecimal, so 10.0 and 10.00 differ under equals but match under compareTo.
     */
    private BigDecimal jsJe;      //结算金额

    private Integer sysUserId;    //经办人

    private Integer hyUserId;     //承运人

    private Long wlWaybillId;     //运单号

    private Short cwZfTypeId;     //财务款项类型

    /**
     * jsType and jsType1js are two separate Short codes, and setting one does not change the
     * other.
     */
    private Short jsType1js;      //结算单据分类

    private Short jsState;

    private String tagMsg;

    private String msg;

    /**
     * shSysuserid and shTime are written separately, so an approver can be recorded with no time,
     * or the reverse.
     */
    private Integer shSysuserid;

    private String shTime;

    public Long getWlFyJsId() {
        return wlFyJsId;
    }

    public void setWlFyJsId(Long wlFyJsId) {
        this.wlFyJsId = wlFyJsId;
    }

    public Short getJsType() {
        return jsType;
    }

    public void setJsType(Short jsType) {
        this.jsType = jsType;
    }

    public String getJsTime() {
        return jsTime;
    }

    public void setJsTime(String jsTime) {
        this.jsTime = jsTime;
    }

    public BigDecimal getJsJe() {
        return jsJe;
    }

    public void setJsJe(BigDecimal jsJe) {
        this.jsJe = jsJe;
    }

    public Integer getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(Integer sysUserId) {
        this.sysUserId = sysUserId;
    }

    public Integer getHyUserId() {
        return hyUserId;
    }

    public Long getWlWaybillId() {
        return wlWaybillId;
    }

    public void setWlWaybillId(Long wlWaybillId) {
        this.wlWaybillId = wlWaybillId;
    }

    public Short getCwZfTypeId() {
        return cwZfTypeId;
    }

    public void setCwZfTypeId(Short cwZfTypeId) {
        this.cwZfTypeId = cwZfTypeId;
    }

    public Short getJsType1js() {
        return jsType1js;
    }

    public void setJsType1js(Short jsType1js) {
        this.jsType1js = jsType1js;
    }

    public Short getJsState() {
        return jsState;
    }

    public void setJsState(Short jsState) {
        this.jsState = jsState;
    }

    /**
     * This setter sits apart from its getter, but it writes the same hyUserId field that
     * getHyUserId reads.
     */
    public void setHyUserId(Integer hyUserId) {
        this.hyUserId = hyUserId;
    }

    public String getTagMsg() {
        return tagMsg;
    }

    public void setTagMsg(String tagMsg) {
        // Trims the tag text the same way setMsg does; null stays null and "  x " becomes "x".
        this.tagMsg = tagMsg == null ? null : tagMsg.trim();
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg == null ? null : msg.trim();
    }

    public Integer getShSysuserid() {
        return shSysuserid;
    }

    public void setShSysuserid(Integer shSysuserid) {
        this.shSysuserid = shSysuserid;
    }

    public String getShTime() {
        return shTime;
    }

    public void setShTime(String shTime) {
        this.shTime = shTime;
    }
}
