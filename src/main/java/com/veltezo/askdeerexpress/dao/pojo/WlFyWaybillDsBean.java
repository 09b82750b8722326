/*
 * Serializable row with its own id, wlFyWaybillDsId, and the wlWaybillId it belongs to, plus two
 * amounts, several Short codes and three state, time and user-id groups named sk, rk and js. Every
 * accessor is a plain get or set with no default or trimming, so any unset field reads as null.
 */
package com.veltezo.askdeerexpress.dao.pojo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Nothing here keeps a state code consistent with its time and user id. Setting skState does not
 * fill skTime or skSysuserid, and the same holds for the rk and js groups, so callers must set
 * each group together.
 */
public class WlFyWaybillDsBean implements Serializable
{
    /**
     * This row id is separate from wlWaybillId, so one waybill id can appear on many instances,
     * each with a different id here.
     */
    private Long wlFyWaybillDsId;

    private Long wlWaybillId;

    /**
     * Unlike the defaulting getters in WlFyWaybillBean and WlGoodsBean, this getter returns null
     * when unset, so sums over dsJe or dsJeFwf need a null check.
     */
    private BigDecimal dsJe;

    private BigDecimal dsJeFwf;

    private Short dsJeDw;

    /**
     * This user id is an Integer while both record ids are Long, so values must not be mixed
     * between the two types.
     */
    private Integer createHyuserid;

    /**
     * Times are held as plain strings and the setters do no parsing or format check, so ordering
     * by these fields is string ordering.
     */
    private String createTime;

    private Short dsType;

    private Short state;

    private Short skState;

    private String skTime;

    private Integer skSysuserid;

    private Short rkState;

    private String rkTime;

    private Integer rkSysuserid;

    private Short jsState;

    private String jsTime;

    private Integer jsSysuserid;

    public Long getWlFyWaybillDsId()
    {
        return wlFyWaybillDsId;
    }

    public void setWlFyWaybillDsId(Long wlFyWaybillDsId)
    {
        this.wlFyWaybillDsId = wlFyWaybillDsId;
    }

    public Long getWlWaybillId()
    {
        return wlWaybillId;
    }

    public void setWlWaybillId(Long wlWaybillId)
    {
        this.wlWaybillId = wlWaybillId;
    }

    public BigDecimal getDsJe()
    {
        return dsJe;
    }

    public void setDsJe(BigDecimal dsJe)
    {
        this.dsJe = dsJe;
    }

    public BigDecimal getDsJeFwf()
    {
        return dsJeFwf;
    }

    public void setDsJeFwf(BigDecimal dsJeFwf)
    {
        this.dsJeFwf = dsJeFwf;
    }

    public Short getDsJeDw()
    {
        return dsJeDw;
    }

    public void setDsJeDw(Short dsJeDw)
    {
        this.dsJeDw = dsJeDw;
    }

    public Integer getCreateHyuserid()
    {
        return createHyuserid;
    }

    public void setCreateHyuserid(Integer createHyuserid)
    {
        this.createHyuserid = createHyuserid;
    }

    public String getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }

    public Short getDsType()
    {
        return dsType;
    }

    public void setDsType(Short dsType)
    {
        this.dsType = dsType;
    }

    public Short getState()
    {
        return state;
    }

    public void setState(Short state)
    {
        this.state = state;
    }

    public Short getSkState()
    {
        return skState;
    }

    public void setSkState(Short skState)
    {
        this.skState = skState;
    }

    public String getSkTime()
    {
        return skTime;
    }

    public void setSkTime(String skTime)
    {
        this.skTime = skTime;
    }

    public Integer getSkSysuserid()
    {
        return skSysuserid;
    }

    public void setSkSysuserid(Integer skSysuserid)
    {
        this.skSysuserid = skSysuserid;
    }

    public Short getRkState()
    {
        return rkState;
    }

    public void setRkState(Short rkState)
    {
        this.rkState = rkState;
    }

    public String getRkTime()
    {
        return rkTime;
    }

    public void setRkTime(String rkTime)
    {
        this.rkTime = rkTime;
    }

    public Integer getRkSysuserid()
    {
        return rkSysuserid;
    }

    public void setRkSysuserid(Integer rkSysuserid)
    {
        this.rkSysuserid = rkSysuserid;
    }

    public Short getJsState()
    {
        return jsState;
    }

    public void setJsState(Short jsState)
    {
        this.jsState = jsState;
    }

    public String getJsTime()
    {
        return jsTime;
    }

    public void setJsTime(String jsTime)
    {
        this.jsTime = jsTime;
    }

    public Integer getJsSysuserid()
    {
        return jsSysuserid;
    }

    public void setJsSysuserid(Integer jsSysuserid)
    {
        this.jsSysuserid = jsSysuserid;
    }
}
