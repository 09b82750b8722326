/*
 * Holds the payment and fee data for one name record, with one plain getter and setter per field
 * and no logic beyond storing the value. Amounts are BigDecimal, and the currency and pay-state
 * codes are Short with String *Name companions that must be set separately. payTime is kept as
 * text. WlGoodsNamesBean carries one instance through its wlGoodsNamesFy field.
 */
package com.veltezo.askdeerexpress.dao.pojo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
* 
* wl_goods_names_fy实体类
*
*/
public class WlGoodsNamesFyBean implements Serializable {

	private String cmCode;
	public String getCmCode() {
		return cmCode;
	}

	public void setCmCode(String cmCode) {
		this.cmCode = cmCode;
	}

	private Long wlWaybillId;
	public Long getWlWaybillId() {
		return wlWaybillId;
	}

	/**
	* wlWaybillId, 运单ID
	*/
	public void setWlWaybillId(Long wlWaybillId) {
		this.wlWaybillId = wlWaybillId;
	}


	/**
	 * The explicit null matches the default every object field gets anyway, so a new bean returns
	 * null here until setZgys runs.
	 */
	private BigDecimal zgys = null;
    public BigDecimal getZgys() {
		return zgys;
	}

	public void setZgys(BigDecimal zgys) {
		this.zgys = zgys;
	}

    private Long wlGoodsNamesId;

	public Long getWlGoodsNamesId() {
		return wlGoodsNamesId;
	}

	/**
	* wlGoodsNamesId, 名义ID
	*/
	public void setWlGoodsNamesId(Long wlGoodsNamesId) {
		this.wlGoodsNamesId = wlGoodsNamesId;
	}


	private String hyUserName;
    public String getHyUserName() {
		return hyUserName;
	}

	public void setHyUserName(String hyUserName) {
		this.hyUserName = hyUserName;
	}


	private String hyUserTel;
    public String getHyUserTel() {
		return hyUserTel;
	}

	public void setHyUserTel(String hyUserTel) {
		this.hyUserTel = hyUserTel;
	}


	/**
	 * Set separately from currency. A name set here is not checked against the stored code.
	 */
	private String currencyName;
    public String getCurrencyName() {
		return currencyName;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}


	private String payStateName;
    public String getPayStateName() {
		return payStateName;
	}

	public void setPayStateName(String payStateName) {
		this.payStateName = payStateName;
	}


	private Integer hyUserId;
	public Integer getHyUserId() {
		return hyUserId;
	}

	/**
	* 货源userId
	*/
	public void setHyUserId(Integer hyUserId) {
		this.hyUserId = hyUserId;
	}


    /**
     * The codes are listed only in the setter comment. Nothing here checks a value against them or
     * fills currencyName, so 3 or null is stored as given.
     */
    private Short currency;

	public Short getCurrency() {
		return currency;
	}

	/**
	* 打包完成金额单位，0人民币CNY，1日元JPY，2新台币TWD
	*/
	public void setCurrency(Short currency) {
		this.currency = currency;
	}


    /**
     * Stored as given and never computed from dfJe, dfJeFwf, qtJe, bxJe or bxJeFwf. A total set
     * here can therefore differ from the sum of those parts.
     */
    private BigDecimal yfJe;

	public BigDecimal getYfJe() {
		return yfJe;
	}

	/**
	* 应付金额
	*/
	public void setYfJe(BigDecimal yfJe) {
		this.yfJe = yfJe;
	}


    private BigDecimal dfJe;

	public BigDecimal getDfJe() {
		return dfJe;
	}

	/**
	* 代发金额
	*/
	public void setDfJe(BigDecimal dfJe) {
		this.dfJe = dfJe;
	}


	private BigDecimal dfJeFwf;	//代发服务费

	public BigDecimal getDfJeFwf() {
		return dfJeFwf;
	}

	public void setDfJeFwf(BigDecimal dfJeFwf) {
		this.dfJeFwf = dfJeFwf;
	}


    private BigDecimal qtJe;

	public BigDecimal getQtJe() {
		return qtJe;
	}

	/**
	* 日本国内运费（需要前置扣款）
	*/
	public void setQtJe(BigDecimal qtJe) {
		this.qtJe = qtJe;
	}


    private BigDecimal bxJe;

	public BigDecimal getBxJe() {
		return bxJe;
	}

	/**
	* 保险金额
	*/
	public void setBxJe(BigDecimal bxJe) {
		this.bxJe = bxJe;
	}


    private BigDecimal bxJeFwf;

	public BigDecimal getBxJeFwf() {
		return bxJeFwf;
	}

	/**
	* 保险服务费
	*/
	public void setBxJeFwf(BigDecimal bxJeFwf) {
		this.bxJeFwf = bxJeFwf;
	}


    /**
     * Null until set. setPayState does not touch payStateName, which is a separate field.
     */
    private Short payState;

	public Short getPayState() {
		return payState;
	}

	/**
	* 充值状态，0未支付，1已支付，2处理中
	*/
	public void setPayState(Short payState) {
		this.payState = payState;
	}


    /**
     * A plain String that is never parsed here, so it keeps whatever format the caller supplies.
     */
    private String payTime;

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}


    private String msg;

	public String getMsg() {
		return msg;
	}

	/**
	* 备注
	*/
	public void setMsg(String msg) {
		this.msg = msg;
	}

}
