/*
 * Holds express tracking information tied to a waybill: ids, the carrier code and logo, selection
 * fields, an edit flag, candidate code keys, a status code with its name, and a list of
 * WlExpressShStatuBean entries. Only setCmCode changes its input, by trimming surrounding
 * whitespace; every other setter stores the value as given. Lists are held and returned by
 * reference, so a caller's changes to a returned list show up in this bean.
 */
package com.veltezo.askdeerexpress.dao.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 快递信息对应的字段
 */
public class WlExpressShBean implements Serializable {
    private Long wlExpressShId;

    private Long wlWaybillId;

    private Integer wlExpressId;

    private String cmCode;

    private String logoUrl;
    private String updateTime;//更新时间

    /**
     * The select fields are kept apart from wlExpressName, logoUrl and cmCode; setting one group
     * does not update the other.
     */
    private String selectName;//搜索名称
    private String selectLogoUrl;//搜索的logo
    private String selectCmCodeKey; //选择查询的key

    //保存的名称
    private String wjName;
    private String wlExpressName;

    //快递描述
    private String expressDesc;


    //是否可以输入
    private Boolean canEditExp;

    //快递key
    private List<String> cmCodeKeys;

    //类型
    private Short status;

    private List<WlExpressShStatuBean> wlExpressShStatus;

    public String getWjName() {
        return wjName;
    }

    public void setWjName(String wjName) {
        this.wjName = wjName;
    }

    public String getSelectLogoUrl() {
        return selectLogoUrl;
    }

    public void setSelectLogoUrl(String selectLogoUrl) {
        this.selectLogoUrl = selectLogoUrl;
    }

    public String getSelectName() {
        return selectName;
    }

    public void setSelectName(String selectName) {
        this.selectName = selectName;
    }

    /**
     * Returns the stored list itself, not a copy, and null when unset.
     */
    public List<String> getCmCodeKeys() {
        return cmCodeKeys;
    }

    public void setCmCodeKeys(List<String> cmCodeKeys) {
        this.cmCodeKeys = cmCodeKeys;
    }

    public String getSelectCmCodeKey() {
        return selectCmCodeKey;
    }

    public void setSelectCmCodeKey(String selectCmCodeKey) {
        this.selectCmCodeKey = selectCmCodeKey;
    }

    /**
     * Boxed Boolean, so an unset flag reads as null, and unboxing it in a condition would throw.
     */
    public Boolean getCanEditExp() {
        return canEditExp;
    }

    public void setCanEditExp(Boolean canEditExp) {
        this.canEditExp = canEditExp;
    }

    public Long getWlExpressShId() {
        return wlExpressShId;
    }

    public String getWlExpressName() {
        return wlExpressName;
    }

    public void setWlExpressName(String wlExpressName) {
        this.wlExpressName = wlExpressName;
    }

    public Long getWlWaybillId() {
        return wlWaybillId;
    }

    public void setWlWaybillId(Long wlWaybillId) {
        this.wlWaybillId = wlWaybillId;
    }

    public void setWlExpressShId(Long wlExpressShId) {
        this.wlExpressShId = wlExpressShId;
    }

    public String getExpressDesc() {
        return expressDesc;
    }

    public void setExpressDesc(String expressDesc) {
        this.expressDesc = expressDesc;
    }

    public Integer getWlExpressId() {
        return wlExpressId;
    }

    public void setWlExpressId(Integer wlExpressId) {
        this.wlExpressId = wlExpressId;
    }

    public String getCmCode() {
        return cmCode;
    }

    public void setCmCode(String cmCode) {
        // Trims leading and trailing whitespace, so " ABC " is stored as "ABC"; null stays null
        // instead of throwing.
        this.cmCode = cmCode == null ? null : cmCode.trim();
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public Short getStatus() {
        return status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * statusName is set independently of status; nothing here derives one from the other.
     */
    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    private String statusName;

    public void setStatus(Short status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself, so changes to it show up in this bean.
     */
    public List<WlExpressShStatuBean> getWlExpressShStatus() {
        return wlExpressShStatus;
    }

    public void setWlExpressShStatus(List<WlExpressShStatuBean> wlExpressShStatus) {
        this.wlExpressShStatus = wlExpressShStatus;
    }
}
