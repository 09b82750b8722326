/*
 * Records one change to a user's gold: who, how much, the kind of change with its display name,
 * the related business and funds-change ids, when, an optional waybill number, a message and the
 * handling user. The accessors only store and return values, except getValue, which replaces null
 * with zero.
 */
package com.veltezo.askdeerexpress.dao.pojo;

import java.io.Serializable;
import java.math.BigDecimal;

public class HyUserGoldBean implements Serializable {
    private Long hyUserGoldId;

    private Integer hyUserId;//用户ID

    private Long cwAccountBalanceLsId;//资金变动ID

    /**
     * Boxed code that may be null. doTypeName carries its text and is set separately.
     */
    private Short doType;//变动类型

    private BigDecimal value;//金币数量

    private Long doTypeRefId;//业务ID

    /**
     * The time is kept as an unparsed string.
     */
    private String doTime;//变动时间

    private String waybillNumber;

    private String msg;//说明

    private Integer recSysuserid;//处理人ID

    private String doTypeName;

    public Long getHyUserGoldId() {
        return hyUserGoldId;
    }

    public void setHyUserGoldId(Long hyUserGoldId) {
        this.hyUserGoldId = hyUserGoldId;
    }

    public Integer getHyUserId() {
        return hyUserId;
    }

    public void setHyUserId(Integer hyUserId) {
        this.hyUserId = hyUserId;
    }

    public Long getCwAccountBalanceLsId() {
        return cwAccountBalanceLsId;
    }

    public void setCwAccountBalanceLsId(Long cwAccountBalanceLsId) {
        this.cwAccountBalanceLsId = cwAccountBalanceLsId;
    }

    public Short getDoType() {
        return doType;
    }

    public void setDoType(Short doType) {
        this.doType = doType;
    }

    /**
     * Returns a new zero of scale 0 when value is null, so sums never hit a null. A stored 5.00
     * comes back unchanged, with its scale.
     */
    public BigDecimal getValue() {
        return value != null ? value : new BigDecimal(0);
    }

    /**
     * Null is kept in the field; only the getter hides it.
     */
    public void setValue(BigDecimal value) {
        this.value = value;
    }

    public Long getDoTypeRefId() {
        return doTypeRefId;
    }

    public void setDoTypeRefId(Long doTypeRefId) {
        this.doTypeRefId = doTypeRefId;
    }

    public String getDoTime() {
        return doTime;
    }

    public void setDoTime(String doTime) {
        this.doTime = doTime;
    }

    public String getWaybillNumber() {
        return waybillNumber;
    }

    public void setWaybillNumber(String waybillNumber) {
        this.waybillNumber = waybillNumber;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Integer getRecSysuserid() {
        return recSysuserid;
    }

    public void setRecSysuserid(Integer recSysuserid) {
        this.recSysuserid = recSysuserid;
    }

    public String getDoTypeName() {
        return doTypeName;
    }

    public void setDoTypeName(String doTypeName) {
        this.doTypeName = doTypeName;
    }
}
