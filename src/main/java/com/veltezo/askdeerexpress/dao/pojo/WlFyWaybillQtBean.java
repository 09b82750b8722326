/*
 * Serializable row tying an amount, a type code, a creator id, a creation time string and a
 * message to a waybill through wlWaybillId. The accessors are plain, except that setMsg trims its
 * input.
 */
package com.veltezo.askdeerexpress.dao.pojo;

import java.io.Serializable;
import java.math.BigDecimal;

public class WlFyWaybillQtBean implements Serializable
{
    /**
     * This class has no separate row id field, so wlWaybillId is the only key it carries.
     */
    private Long wlWaybillId;

    private Short qtType;

    private String createTime;

    private Integer createSysuserid;

    private BigDecimal money;

    private String msg;

    public Long getWlWaybillId()
    {
        return wlWaybillId;
    }

    public void setWlWaybillId(Long wlWaybillId)
    {
        this.wlWaybillId = wlWaybillId;
    }

    public Short getQtType()
    {
        return qtType;
    }

    public void setQtType(Short qtType)
    {
        this.qtType = qtType;
    }

    public String getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }

    public Integer getCreateSysuserid()
    {
        return createSysuserid;
    }

    public void setCreateSysuserid(Integer createSysuserid)
    {
        this.createSysuserid = createSysuserid;
    }

    public BigDecimal getMoney()
    {
        return money;
    }

    public void setMoney(BigDecimal money)
    {
        this.money = money;
    }

    public String getMsg()
    {
        return msg;
    }

    public void setMsg(String msg)
    {
        // Whitespace is trimmed from both ends, so an all-space message is stored as "" and null
        // stays null.
        this.msg = msg == null ? null : msg.trim();
    }
}
