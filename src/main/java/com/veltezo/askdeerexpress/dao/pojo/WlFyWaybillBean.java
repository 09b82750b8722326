/*
 * Serializable holder for the fee and settlement fields of one waybill, keyed by wlWaybillId.
 * Numeric codes are kept as Short values, and each has a String name field that callers set
 * separately. Most accessors store and return the field unchanged. getUsbHl, getJffYf and getFkhYf
 * return a new zero when their field is null, and needPay combines jff, jffYf and fkhYf into a
 * single amount with two decimals. A list of WlFyJsBean rows is carried alongside through wlFyJss.
 */
package com.veltezo.askdeerexpress.dao.pojo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Each code field and its name field are independent, so setting payType, currency, jsState, phDp
 * or dfState leaves payTypeName, currencyName, jsStateName, phDpName or dfStateName unchanged.
 * Code that changes a code must set the matching name itself.
 */
public class WlFyWaybillBean implements Serializable {
    /**
     * The same Long waybill key type appears in WlFyWaybillDsBean, WlFyWaybillQtBean and
     * WlGoodsBean, so rows from those beans can be matched to this one by value.
     */
    private Long wlWaybillId;

    private Short currency;//币种
    /**
     * This field has no access modifier, so classes in the same package can read and write it
     * directly without the accessors.
     */
    String currencyName;//币种名称

    /**
     * Because this field is public, a direct read can return null while getUsbHl returns zero for
     * the same instance; read it through the getter when a non-null value is needed.
     */
    public BigDecimal usbHl;//汇率
    /**
     * A null field gives new BigDecimal(0), which has scale 0. Because BigDecimal.equals also
     * compares scale, getUsbHl().equals(new BigDecimal("0.00")) is false when the field is null,
     * so compare with compareTo.
     */
    public BigDecimal getUsbHl() {
       return  usbHl!=null?usbHl:new BigDecimal(0);
    }
    public void setUsbHl(BigDecimal usbHl) {
        this.usbHl = usbHl;
    }

    private String cjTime;//财经提交时间

    /**
     * Being a primitive int, this field can never be null; every new instance starts at 1 rather
     * than the default 0.
     */
    private int hyCanEdit=1;

    private BigDecimal payMoney;//付款金额
    private Short payMoneyJs;//付款金额结算方 0无，1实收，2实付，3应收，4应付
    private BigDecimal payMoneyYh;//优惠金额

    private Short payType;//费用类型
    String payTypeName;//费用类型名称

    private Short bx;//是否保险 0无，>0有
    private BigDecimal bxJe;//保险金额
    private Short bxJeJs;//保险金额结算方 0无，1实收，2实付，3应收，4应付
    private BigDecimal bxJeFwf;//保险费

    private Short dbState;//是否有代办业务 0无，1有
    private BigDecimal dbJe;//代办费用
    private Integer dbSysUserId;//代办人ID
    private String dbSysUserIdName;//代办人名称

    /**
     * getJff has no null default, unlike getJffYf, so callers doing arithmetic on it must handle
     * null themselves.
     */
    private BigDecimal jff;
    private BigDecimal jffYf;//修改应付运费
    public BigDecimal getJffYf() {
        return jffYf!=null?jffYf:new BigDecimal(0);
    }
    public void setJffYf(BigDecimal jffYf) {
        this.jffYf = jffYf;
    }
    private BigDecimal sff;
    private BigDecimal sffYf;//修改应付手工费

    private BigDecimal fkh;

    public BigDecimal getFkhYf() {
        return fkhYf!=null?fkhYf:new BigDecimal(0);
    }
    public void setFkhYf(BigDecimal fkhYf) {
        this.fkhYf = fkhYf;
    }
    private BigDecimal fkhYf;//修改应付发卡费
    /**
     * Unlike getJffYf and getFkhYf, this getter returns the raw field, so it can return null.
     */
    public BigDecimal getSffYf() {
        return sffYf;
    }
    private Short bgJeJs;//保管结算方 0无，1实收，2实付，3应收，4应付
    private Short dsJeJs;//代收结算方 0无，1实收，2实付，3应收，4应付
    private Short fjgJeJs;//附加管结算方 0无，1实收，2实付，3应收，4应付
    private Short dfJeJs;//代付结算方 0无，1实收，2实付，3应收，4应付
    private Short ccJeJs;//仓储结算方 0无，1实收，2实付，3应收，4应付
    private BigDecimal qtJesf;

    private Short jsState;//是否结算，数据是否结算完毕，0否，1是
    String jsStateName;


    public String getJsStateName() {
        return jsStateName;
    }
    public void setJsStateName(String jsStateName) {
        this.jsStateName = jsStateName;
    }
    public void setSffYf(BigDecimal sffYf) {
        this.sffYf = sffYf;
    }
    private Short payState;//运费结算状态 0无，1完成
    private Short dfState;//代付状态 0无，1完成
    private Short phDp;//破损DP甩单标记，0无，1有
    private Short kpState;


    String phDpName;//破损DP

    String dfStateName;
    public String getPhDpName() {
        return phDpName;
    }

    public void setPhDpName(String phDpName) {
        this.phDpName = phDpName;
    }
    public Short getPhDp() {
        return phDp;
    }
    public void setPhDp(Short phDp) {
        this.phDp = phDp;
    }
    public BigDecimal getPayMoneyYh() {
        return payMoneyYh;
    }
    public void setPayMoneyYh(BigDecimal payMoneyYh) {
        this.payMoneyYh = payMoneyYh;
    }
    // jff - jffYf + fkhYf, rounded half-up to 2 decimals
    public BigDecimal needPay(){
        // This reads the three fields directly rather than through getJffYf and getFkhYf. A null
        // in jff, jffYf or fkhYf therefore throws NullPointerException instead of counting as
        // zero. Example: jff 100.005, jffYf 20 and fkhYf 5.1 give 80.005 + 5.1 = 85.105, which
        // HALF_UP turns into 85.11.
        return jff.subtract(jffYf).add(fkhYf).setScale(2,BigDecimal.ROUND_HALF_UP);
    }
    public Short getDfState() {
        return dfState;
    }
    public void setDfState(Short dfState) {
        this.dfState = dfState;
    }
    public String getDfStateName() {
        return dfStateName;
    }

    public void setDfStateName(String dfStateName) {
        this.dfStateName = dfStateName;
    }

    public BigDecimal getDfJeSj() {
        return dfJeSj;
    }

    public void setDfJeSj(BigDecimal dfJeSj) {
        this.dfJeSj = dfJeSj;
    }

    public BigDecimal getDsJeSj() {
        return dsJeSj;
    }

    public void setDsJeSj(BigDecimal dsJeSj) {
        this.dsJeSj = dsJeSj;
    }

    private BigDecimal dfJeSj;//代付实际金额
    private BigDecimal dsJeSj;//代收实际金额

    public void setCurrency(Short currency) {
        this.currency = currency;
    }

    public Long getWlWaybillId() {
        return wlWaybillId;
    }

    public void setWlWaybillId(Long wlWaybillId) {
        this.wlWaybillId = wlWaybillId;
    }

    public Short getCurrency() {
        return currency;
    }

    public int getHyCanEdit() {
        return hyCanEdit;
    }

    public void setHyCanEdit(int hyCanEdit) {
        this.hyCanEdit = hyCanEdit;
    }

    public BigDecimal getQtJe() {
        return qtJe;
    }

    public void setQtJe(BigDecimal qtJe) {
        this.qtJe = qtJe;
    }

    public Short getKpState() {
        return kpState;
    }

    public void setKpState(Short kpState) {
        this.kpState = kpState;
    }
    public Integer getDbSysUserId() {
        return dbSysUserId;
    }

    public void setDbSysUserId(Integer dbSysUserId) {
        this.dbSysUserId = dbSysUserId;
    }

    public String getDbSysUserIdName() {
        return dbSysUserIdName;
    }

    public void setDbSysUserIdName(String dbSysUserIdName) {
        this.dbSysUserIdName = dbSysUserIdName;
    }

    public BigDecimal getDbJe() {
        return dbJe;
    }

    public void setDbJe(BigDecimal dbJe) {
        this.dbJe = dbJe;
    }

    public Short getDbState() {
        return dbState;
    }

    public void setDbState(Short dbState) {
        this.dbState = dbState;
    }

    public Short getPayType() {
        return payType;
    }

    public void setPayType(Short payType) {
        this.payType = payType;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public BigDecimal getJff() {
        return jff;
    }

    public void setJff(BigDecimal jff) {
        this.jff = jff;
    }

    public BigDecimal getSff() {
        return sff;
    }

    public void setSff(BigDecimal sff) {
        this.sff = sff;
    }

    public BigDecimal getFkh() {
        return fkh;
    }

    public String getCjTime() {
        return cjTime;
    }

    public void setCjTime(String cjTime) {
        this.cjTime = cjTime;
    }

    public void setFkh(BigDecimal fkh) {
        this.fkh = fkh;
    }



    public Short getPayMoneyJs() {
        return payMoneyJs;
    }

    public void setPayMoneyJs(Short payMoneyJs) {
        this.payMoneyJs = payMoneyJs;
    }

    public Short getBxJeJs() {
        return bxJeJs;
    }

    /**
     * The setter keeps the caller's list object and the getter returns that same object, so a
     * change made through either side is seen by both. The field is null until the setter is
     * called.
     */
    private List<WlFyJsBean> wlFyJss;

    public List<WlFyJsBean> getWlFyJss() {
        return wlFyJss;
    }

    public void setWlFyJss(List<WlFyJsBean> wlFyJss) {
        this.wlFyJss = wlFyJss;
    }

    public void setBxJeJs(Short bxJeJs) {
        this.bxJeJs = bxJeJs;
    }


    public BigDecimal getQtJesf() {
        return qtJesf;
    }

    public void setQtJesf(BigDecimal qtJesf) {
        this.qtJesf = qtJesf;
    }

    public Short getCcJeJs() {
        return ccJeJs;
    }

    public void setCcJeJs(Short ccJeJs) {
        this.ccJeJs = ccJeJs;
    }

    public Short getDfJeJs() {
        return dfJeJs;
    }

    public void setDfJeJs(Short dfJeJs) {
        this.dfJeJs = dfJeJs;
    }

    public Short getFjgJeJs() {
        return fjgJeJs;
    }

    public void setFjgJeJs(Short fjgJeJs) {
        this.fjgJeJs = fjgJeJs;
    }

    public Short getDsJeJs() {
        return dsJeJs;
    }

    public void setDsJeJs(Short dsJeJs) {
        this.dsJeJs = dsJeJs;
    }

    public Short getBgJeJs() {
        return bgJeJs;
    }

    public void setBgJeJs(Short bgJeJs) {
        this.bgJeJs = bgJeJs;
    }

    /**
     * None of these amount getters supplies a zero default, so a fresh instance returns null for
     * each of them.
     */
    private BigDecimal qtJe;
    private String qtMsg;
    private BigDecimal ccJe;
    private BigDecimal dfJe;
    private BigDecimal dfJeFwf;
    private BigDecimal fjgJe;
    private BigDecimal dsJe;
    private BigDecimal dsJeFwf;
    private BigDecimal bgJe;
    private BigDecimal bgJeFwf;

    public Short getPayState() {
        return payState;
    }

    public void setPayState(Short payState) {
        this.payState = payState;
    }

    public BigDecimal getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(BigDecimal payMoney) {
        this.payMoney = payMoney;
    }

    public Short getBx() {
        return bx;
    }

    public void setBx(Short bx) {
        this.bx = bx;
    }

    public BigDecimal getBxJe() {
        return bxJe;
    }

    public void setBxJe(BigDecimal bxJe) {
        this.bxJe = bxJe;
    }

    public BigDecimal getBxJeFwf() {
        return bxJeFwf;
    }

    public void setBxJeFwf(BigDecimal bxJeFwf) {
        this.bxJeFwf = bxJeFwf;
    }



    public String getQtMsg() {
        return qtMsg;
    }

    public void setQtMsg(String qtMsg) {
        // Surrounding whitespace is removed, so "  abc " becomes "abc". A string of only spaces
        // becomes "" rather than null, and null stays null.
        this.qtMsg = qtMsg == null ? null : qtMsg.trim();
    }

    public BigDecimal getCcJe() {
        return ccJe;
    }

    public void setCcJe(BigDecimal ccJe) {
        this.ccJe = ccJe;
    }

    public BigDecimal getDfJe() {
        return dfJe;
    }

    public void setDfJe(BigDecimal dfJe) {
        this.dfJe = dfJe;
    }

    public BigDecimal getDfJeFwf() {
        return dfJeFwf;
    }

    public void setDfJeFwf(BigDecimal dfJeFwf) {
        this.dfJeFwf = dfJeFwf;
    }

    public BigDecimal getFjgJe() {
        return fjgJe;
    }

    public void setFjgJe(BigDecimal fjgJe) {
        this.fjgJe = fjgJe;
    }

    public BigDecimal getDsJe() {
        return dsJe;
    }

    public void setDsJe(BigDecimal dsJe) {
        this.dsJe = dsJe;
    }

    public BigDecimal getDsJeFwf() {
        return dsJeFwf;
    }

    public void setDsJeFwf(BigDecimal dsJeFwf) {
        this.dsJeFwf = dsJeFwf;
    }

    public BigDecimal getBgJe() {
        return bgJe;
    }

    public void setBgJe(BigDecimal bgJe) {
        this.bgJe = bgJe;
    }

    public BigDecimal getBgJeFwf() {
        return bgJeFwf;
    }

    public void setBgJeFwf(BigDecimal bgJeFwf) {
        this.bgJeFwf = bgJeFwf;
    }

    public Short getJsState() {
        return jsState;
    }

    public void setJsState(Short jsState) {
        this.jsState = jsState;
    }


}
