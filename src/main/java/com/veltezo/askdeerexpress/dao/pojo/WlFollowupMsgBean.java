/*
 * Serializable holder for one message in a waybill inquiry thread. It carries the thread id and
 * the waybill number side by side, plus text, an optional attachment URL, the sender's side and
 * name, the time as text, and a read state.
 */
package com.veltezo.askdeerexpress.dao.pojo;

import java.io.Serializable;

/**
 * 运单咨询的一条消息
 */
public class WlFollowupMsgBean implements Serializable {
    private Long wlFollowupMsgId;

    /**
     * Groups messages into one inquiry thread. All messages of a thread share this value.
     */
    private Long wlFollowupId;

    private String waybillNumber;

    private String msg;

    private String fileUrl;

    /**
     * Boxed Short. Compare it with equals, because unboxing a null throws.
     */
    private Short sendType;//1客户 2业务员

    private String sendName;

    private String createTime;

    /**
     * Boxed Short with no values defined here. Check it for null before reading it as a number.
     */
    private Short readState;

    public Long getWlFollowupMsgId() {
        return wlFollowupMsgId;
    }

    public void setWlFollowupMsgId(Long wlFollowupMsgId) {
        this.wlFollowupMsgId = wlFollowupMsgId;
    }

    public Long getWlFollowupId() {
        return wlFollowupId;
    }

    public void setWlFollowupId(Long wlFollowupId) {
        this.wlFollowupId = wlFollowupId;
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

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public Short getSendType() {
        return sendType;
    }

    public void setSendType(Short sendType) {
        this.sendType = sendType;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Short getReadState() {
        return readState;
    }

    public void setReadState(Short readState) {
        this.readState = readState;
    }
}
