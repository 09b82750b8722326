/*
 * Holds one follow-up record for passing between layers, with its own columns plus the waybill
 * bean it belongs to and a list of its log-entry beans. Each accessor reads or writes one field
 * directly, so a getter returns exactly what was last set, or null if nothing was set. The one
 * exception is setDoMsg, which trims its text before storing it. The log list starts as null, not
 * empty, so callers must null-check it before iterating.
 */
package com.veltezo.askdeerexpress.dao.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable is declared without a serialVersionUID, so the JVM derives one from the class
 * shape, and adding or removing a field makes older serialized copies unreadable.
 */
public class WlFollowupBean implements Serializable {
    private Long wlFollowupId;
    private Integer sysUserId;
    /**
     * Start and end times are kept as plain strings and nothing here parses or orders them, so the
     * format is whatever the code filling the bean uses.
     */
    private String endTime;
    private Short state;
    //跟踪编号
    private Long followupId;
    /**
     * passTime is a Long while the overdue fields below are Integers, and this class converts
     * between none of them.
     */
    private Long passTime;//额定时延min
    //是否处理
    private Short followupType;
    //车牌号
    private String number;
    //处理人名称
    private String sysUserName;
    private String doMsg;
    //创建时间
    private String startTime;
    //状态名称
    private String followupTypeName;
    //超时时间
    private Integer gtTo;
    //超时次数
    private Integer gtRc;
    //满意度
    private Short satisfaction;
    //跟踪日志
    private List<WlFollowupMsgBean> wlFollowupMsgs=null;
    //对应运单
    private WlWaybillBean wlWaybill;

    public WlWaybillBean getWlWaybill() {
        return wlWaybill;
    }

    /**
     * Stores the given waybill reference as is, and sets no link back from the waybill to this
     * follow-up.
     */
    public void setWlWaybill(WlWaybillBean wlWaybill) {
        this.wlWaybill = wlWaybill;
    }

    public String getSysUserName() {
        return sysUserName;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setSysUserName(String sysUserName) {
        this.sysUserName = sysUserName;
    }

    public Long getWlFollowupId() {
        return wlFollowupId;
    }

    public void setWlFollowupId(Long wlFollowupId) {
        this.wlFollowupId = wlFollowupId;
    }

    public Long getFollowupId() {
        return followupId;
    }

    public void setFollowupId(Long followupId) {
        this.followupId = followupId;
    }

    public String getFollowupTypeName() {
        return followupTypeName;
    }

    public void setFollowupTypeName(String followupTypeName) {
        this.followupTypeName = followupTypeName;
    }

    public Short getFollowupType() {
        return followupType;
    }

    public void setFollowupType(Short followupType) {
        this.followupType = followupType;
    }

    public Integer getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(Integer sysUserId) {
        this.sysUserId = sysUserId;
    }

    public String getDoMsg() {
        return doMsg;
    }

    public void setDoMsg(String doMsg) {
        // Trims surrounding whitespace, so "  done " is stored as "done" and an all-blank string
        // becomes empty, while null is kept as null instead of throwing.
        this.doMsg = doMsg == null ? null : doMsg.trim();
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding to it changes this bean's log.
     */
    public List<WlFollowupMsgBean> getWlFollowupMsgs() {
        return wlFollowupMsgs;
    }

    /**
     * Keeps the caller's list reference; passing null returns the field to its initial state.
     */
    public void setWlFollowupMsgs(List<WlFollowupMsgBean> wlFollowupMsgs) {
        this.wlFollowupMsgs = wlFollowupMsgs;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public Short getState() {
        return state;
    }

    public void setState(Short state) {
        this.state = state;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Long getPassTime() {
        return passTime;
    }

    public void setPassTime(Long passTime) {
        this.passTime = passTime;
    }

    public Integer getGtTo() {
        return gtTo;
    }

    public void setGtTo(Integer gtTo) {
        this.gtTo = gtTo;
    }

    public Integer getGtRc() {
        return gtRc;
    }

    public void setGtRc(Integer gtRc) {
        this.gtRc = gtRc;
    }

    public Short getSatisfaction() {
        return satisfaction;
    }

    public void setSatisfaction(Short satisfaction) {
        this.satisfaction = satisfaction;
    }
}
