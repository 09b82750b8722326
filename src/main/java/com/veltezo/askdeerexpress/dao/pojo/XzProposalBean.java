/*
 * Holds one proposal record as a serializable bean of nullable fields: an hy user id and a sys
 * user id, four image strings, a ts message and time, a do level and state, and an rt message and
 * last time. The setters for the four image strings and the two messages trim their input, while
 * the time strings, ids and Short codes are stored as given.
 */
package com.veltezo.askdeerexpress.dao.pojo;

import java.io.Serializable;

public class XzProposalBean implements Serializable {
	private Integer xzProposalId;

    private Integer hyUserId;

    private Integer sysUserId;

    private String img1;

    private String img2;

    private String img3;

    private String img4;

    private String tsMsg;

    private String tsTime;

    private Short doLevel;

    private String rtMsg;

    private String rtLastTime;

    private Short doState;

	public Integer getXzProposalId() {
        return xzProposalId;
    }

    public void setXzProposalId(Integer xzProposalId) {
        this.xzProposalId = xzProposalId;
    }

    public Integer getHyUserId() {
        return hyUserId;
    }

    public void setHyUserId(Integer hyUserId) {
        this.hyUserId = hyUserId;
    }

    public Integer getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(Integer sysUserId) {
        this.sysUserId = sysUserId;
    }

    public String getImg1() {
        return img1;
    }

    public void setImg1(String img1) {
        // Trimming happens before storage, so "  abc " becomes "abc"; null is passed through
        // untouched, because calling trim on it would throw.
        this.img1 = img1 == null ? null : img1.trim();
    }

    public String getImg2() {
        return img2;
    }

    public void setImg2(String img2) {
        this.img2 = img2 == null ? null : img2.trim();
    }

    public String getImg3() {
        return img3;
    }

    public void setImg3(String img3) {
        this.img3 = img3 == null ? null : img3.trim();
    }

    public String getImg4() {
        return img4;
    }

    public void setImg4(String img4) {
        this.img4 = img4 == null ? null : img4.trim();
    }

    public String getTsMsg() {
        return tsMsg;
    }

    public void setTsMsg(String tsMsg) {
        this.tsMsg = tsMsg == null ? null : tsMsg.trim();
    }

    public String getTsTime() {
        return tsTime;
    }

    public void setTsTime(String tsTime) {
        // Unlike the message setters, the time setters store strings untrimmed, so surrounding
        // spaces stay in tsTime and rtLastTime.
        this.tsTime = tsTime;
    }

    public Short getDoLevel() {
        return doLevel;
    }

    /**
     * doLevel and doState are Shorts with no range check; unboxing either while it is null throws
     * NullPointerException.
     */
    public void setDoLevel(Short doLevel) {
        this.doLevel = doLevel;
    }

    public String getRtMsg() {
        return rtMsg;
    }

    public void setRtMsg(String rtMsg) {
        this.rtMsg = rtMsg == null ? null : rtMsg.trim();
    }

    public String getRtLastTime() {
        return rtLastTime;
    }

    public void setRtLastTime(String rtLastTime) {
        this.rtLastTime = rtLastTime;
    }

    public Short getDoState() {
        return doState;
    }

    public void setDoState(Short doState) {
        this.doState = doState;
    }
}
