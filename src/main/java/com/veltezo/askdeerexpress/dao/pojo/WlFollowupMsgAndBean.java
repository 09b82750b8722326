/*
 * Carries one action record that has its own id, a second id tying it to a message record, an
 * acting user, an action code, read status and times. Every setter stores its argument unchanged
 * except setDoMsg, which trims. Code fields and their display names are independent fields, so
 * nothing keeps a code and its name in step.
 */
package com.veltezo.askdeerexpress.dao.pojo;

import java.io.Serializable;

public class WlFollowupMsgAndBean implements Serializable {
    private Long wlFollowupMsgAndId;
    private Long wlFollowupMsgId;
    private Integer andSysuserid;
    /**
     * doType and doTypeName are set separately, so changing the code does not update the name
     * shown to users.
     */
    private Short doType;
    private String doTypeName;
    private String doMsg;
    /**
     * Short codes should be compared with equals, because == on boxed Shorts only matches reliably
     * for cached values from -128 to 127.
     */
    private Short readState;
    /**
     * doTime and readTime are unparsed strings, so sorting them compares text, not instants.
     */
    private String doTime;
    private String andSysuserName;
    private String readTime;
    private String readStateName;

    public Long getWlFollowupMsgAndId() {
        return wlFollowupMsgAndId;
    }

    public void setWlFollowupMsgAndId(Long wlFollowupMsgAndId) {
        this.wlFollowupMsgAndId = wlFollowupMsgAndId;
    }

    public Long getWlFollowupMsgId() {
        return wlFollowupMsgId;
    }

    public void setWlFollowupMsgId(Long wlFollowupMsgId) {
        this.wlFollowupMsgId = wlFollowupMsgId;
    }

    public Integer getAndSysuserid() {
        return andSysuserid;
    }

    public void setAndSysuserid(Integer andSysuserid) {
        this.andSysuserid = andSysuserid;
    }

    public Short getDoType() {
        return doType;
    }

    public void setDoType(Short doType) {
        this.doType = doType;
    }

    public String getAndSysuserName() {
        return andSysuserName;
    }

    public void setAndSysuserName(String andSysuserName) {
        this.andSysuserName = andSysuserName;
    }

    public String getDoTypeName() {
        return doTypeName;
    }

    public void setDoTypeName(String doTypeName) {
        this.doTypeName = doTypeName;
    }

    public String getReadStateName() {
        return readStateName;
    }

    public void setReadStateName(String readStateName) {
        this.readStateName = readStateName;
    }

    public String getDoTime() {
        return doTime;
    }

    public void setDoTime(String doTime) {
        this.doTime = doTime;
    }

    public String getDoMsg() {
        return doMsg;
    }

    public void setDoMsg(String doMsg) {
        // Trims the message, so " ok" becomes "ok"; null is stored as null.
        this.doMsg = doMsg == null ? null : doMsg.trim();
    }

    public Short getReadState() {
        return readState;
    }

    public void setReadState(Short readState) {
        this.readState = readState;
    }

    public String getReadTime() {
        return readTime;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }
}
