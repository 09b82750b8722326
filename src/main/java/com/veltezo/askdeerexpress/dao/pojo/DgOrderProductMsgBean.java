/*
 * Serializable holder for one message in a purchasing order's conversation. Every field is a
 * String or a boxed number, so any of them can be null when unset.
 */
package com.veltezo.askdeerexpress.dao.pojo;

import java.io.Serializable;

/**
 * 代购订单的一条消息
 */
public class DgOrderProductMsgBean implements Serializable {
    private Long dgOrderProductMsgId;

    /**
     * Ties the message to its order product, so all messages for one order product share this
     * value.
     */
    private Long dgOrderProductId;

    private String msg;

    private String fileUrl;

    /**
     * Boxed Short, so compare it with equals or check for null before unboxing. Unboxing a null
     * throws NullPointerException.
     */
    private Short sendType;//1客户 2代购员

    private String sendName;

    /**
     * Kept as text. No date parsing or format check happens here.
     */
    private String createTime;

    public Long getDgOrderProductMsgId() {
        return dgOrderProductMsgId;
    }

    public void setDgOrderProductMsgId(Long dgOrderProductMsgId) {
        this.dgOrderProductMsgId = dgOrderProductMsgId;
    }

    public Long getDgOrderProductId() {
        return dgOrderProductId;
    }

    public void setDgOrderProductId(Long dgOrderProductId) {
        this.dgOrderProductId = dgOrderProductId;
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
}
