/*
 * Holds one wl_goods_names row together with joined and display data as a mutable Serializable
 * bean. Every field has a plain getter and setter that store and return the value as given, with
 * no validation, copying or derived logic. Short status codes sit beside String *Name companions
 * such as ydState and ydStateName. The goods list arrives through wlGoodss and the fee record
 * through wlGoodsNamesFy. No method calls another, so setters can run in any order.
 */
package com.veltezo.askdeerexpress.dao.pojo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
* 
* wl_goods_names实体类
*
*/
public class WlGoodsNamesBean implements Serializable {

	/**
	 * Filled separately from cbjcState, and nothing here derives one from the other. After
	 * changing the code, call setCbjcStateName as well, or the two will disagree.
	 */
	private String cbjcStateName;
    public String getCbjcStateName() {
		return cbjcStateName;
	}

	public void setCbjcStateName(String cbjcStateName) {
		this.cbjcStateName = cbjcStateName;
	}


	/**
	 * A primitive int, so a new bean reports 0 (the first case in the comment) until setNtype
	 * runs. Unlike the Short flags, it has no null to mean "not set".
	 */
	private int ntype;//0仓管，1货源
	
	/**
	 * A boxed Short that stays null until set. A caller that unboxes it to a short while it is
	 * still null gets a NullPointerException.
	 */
	private Short cbjcState;
	public Short getCbjcState() {
		return cbjcState;
	}

	public void setCbjcState(Short cbjcState) {
		this.cbjcState = cbjcState;
	}


	public void setNtype(int ntype) {
		this.ntype = ntype;
	}

	/**
	 * Kept as text rather than a boolean, so it is null by default and holds whatever string the
	 * caller passes in.
	 */
	private String hyCanEdit;
    public String getHyCanEdit() {
		return hyCanEdit;
	}

	public void setHyCanEdit(String hyCanEdit) {
		this.hyCanEdit = hyCanEdit;
	}


	public int getNtype() {
		return ntype;
	}

	private String ydStateName;
    public String getYdStateName() {
		return ydStateName;
	}

	public void setYdStateName(String ydStateName) {
		this.ydStateName = ydStateName;
	}


	/**
	 * Independent of ydStateName: setting 2 here leaves the stored name unchanged.
	 */
	private Short ydState;//接单状态 0未接单，1已接单，2已下单
    public Short getYdState() {
		return ydState;
	}

	public void setYdState(Short ydState) {
		this.ydState = ydState;
	}


	private String fhStateName;
    public String getFhStateName() {
		return fhStateName;
	}

	public void setFhStateName(String fhStateName) {
		this.fhStateName = fhStateName;
	}


	/**
	 * BigDecimal keeps its scale, so equals treats 5.0 and 5.00 as different values. Use compareTo
	 * to test whether two amounts are equal.
	 */
	private BigDecimal hkZje;
    public BigDecimal getHkZje() {
		return hkZje;
	}

	public void setHkZje(BigDecimal hkZje) {
		this.hkZje = hkZje;
	}


	private BigDecimal jeDfHk;

    public BigDecimal getJeDfHk() {
		return jeDfHk;
	}

	public void setJeDfHk(BigDecimal jeDfHk) {
		this.jeDfHk = jeDfHk;
	}


	private BigDecimal jeDfKd;

    public BigDecimal getJeDfKd() {
		return jeDfKd;
	}

	public void setJeDfKd(BigDecimal jeDfKd) {
		this.jeDfKd = jeDfKd;
	}


	/**
	 * Kept apart from jeDfHk. The bean does not compute either value from the other or check one
	 * against the other.
	 */
	private BigDecimal jeDfHkSj;

    public BigDecimal getJeDfHkSj() {
		return jeDfHkSj;
	}

	public void setJeDfHkSj(BigDecimal jeDfHkSj) {
		this.jeDfHkSj = jeDfHkSj;
	}


	/**
	 * Kept apart from jeDfKd in the same way, with no link between the two.
	 */
	private BigDecimal jeDfKdSj;

    public BigDecimal getJeDfKdSj() {
		return jeDfKdSj;
	}

	public void setJeDfKdSj(BigDecimal jeDfKdSj) {
		this.jeDfKdSj = jeDfKdSj;
	}


	private String rcStateName;

    public String getRcStateName() {
		return rcStateName;
	}

	public void setRcStateName(String rcStateName) {
		this.rcStateName = rcStateName;
	}


	private BigDecimal jeDfFwf;	//代发服务费

	public BigDecimal getJeDfFwf() {
		return jeDfFwf;
	}

	public void setJeDfFwf(BigDecimal jeDfFwf) {
		this.jeDfFwf = jeDfFwf;
	}

	/**
	 * Independent of jeDfFwf despite carrying the same remark, so setting one leaves the other
	 * unchanged. The nested WlGoodsNamesFyBean also holds a dfJeFwf of its own.
	 */
	private BigDecimal dfJeFwf;	//代发服务费

	public BigDecimal getDfJeFwf() {
		return dfJeFwf;
	}

	public void setDfJeFwf(BigDecimal dfJeFwf) {
		this.dfJeFwf = dfJeFwf;
	}


	private BigDecimal dfJe;	//代发金额

	public BigDecimal getDfJe() {
		return dfJe;
	}

	public void setDfJe(BigDecimal dfJe) {
		this.dfJe = dfJe;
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


	private String wjTypeName;
	public String getWjTypeName() {
		return wjTypeName;
	}

	/**
	* 名义类名称
	*/
	public void setWjTypeName(String wjTypeName) {
		this.wjTypeName = wjTypeName;
	}


	/**
	 * Reads the cmCode field declared further down. Java allows this because instance fields are
	 * visible in every method whatever their position.
	 */
	public String getCmCode() {
		return cmCode;
	}

	/**
	* 快递单号
	*/
	public void setCmCode(String cmCode) {
		this.cmCode = cmCode;
	}


    private Long wlGoodsNamesId;

	public Long getWlGoodsNamesId() {
		return wlGoodsNamesId;
	}

	public void setWlGoodsNamesId(Long wlGoodsNamesId) {
		this.wlGoodsNamesId = wlGoodsNamesId;
	}


    private String names;

	public String getNames() {
		return names;
	}

	/**
	* 名义
	*/
	public void setNames(String names) {
		this.names = names;
	}


    /**
     * An Integer that is null until set. goodsSlRk and goodsSlpl are separate counts and are not
     * linked to this one.
     */
    private Integer goodsSl;

	public Integer getGoodsSl() {
		return goodsSl;
	}

	/**
	 * A plain Integer. It is stored separately from the hyUserId in the nested fee bean.
	 */
	private Integer hyUserId;
	public Integer getHyUserId() {
		return hyUserId;
	}

	/**
	* hyUserId,发货人和接收人是同一个
	*/
	public void setHyUserId(Integer hyUserId) {
		this.hyUserId = hyUserId;
	}

	/**
	* 数量
	*/
	public void setGoodsSl(Integer goodsSl) {
		this.goodsSl = goodsSl;
	}

	private Integer wlWarehouseId;
	public Integer getWlWarehouseId() {
		return wlWarehouseId;
	}
	/**
	* wlWarehouseId, 仓库ID
	*/
	public void setWlWarehouseId(Integer wlWarehouseId) {
		this.wlWarehouseId = wlWarehouseId;
	}

    private Short wjType;

	public Short getWjType() {
		return wjType;
	}

	/**
	* 名义类的id
	*/
	public void setWjType(Short wjType) {
		this.wjType = wjType;
	}


	/**
	 * A Short, so it holds a smaller range than the Integer counts goodsSl and goodsSlRk.
	 */
	private Short goodsSlpl;	//件
	public Short getGoodsSlpl() {
		return goodsSlpl;
	}

	public void setGoodsSlpl(Short goodsSlpl) {
		this.goodsSlpl = goodsSlpl;
	}


	/**
	 * These three BigDecimal estimates are null until their setters run. gkgYj is a separate field
	 * and is not derived from gkg.
	 */
	private BigDecimal gcz;
	private BigDecimal gkg;
	private BigDecimal gm3;
	public BigDecimal getGkg() {
		return gkg;
	}

	/**
	* 包裹估重kg
	*/
	public void setGkg(BigDecimal gkg) {
		this.gkg = gkg;
	}

	public BigDecimal getGm3() {
		return gm3;
	}

	/**
	* 包裹估m3
	*/
	public void setGm3(BigDecimal gm3) {
		this.gm3 = gm3;
	}

	public BigDecimal getGcz() {
		return gcz;
	}

	/**
	* 包裹估值
	*/
	public void setGcz(BigDecimal gcz) {
		this.gcz = gcz;
	}


    private Short rcState;

	public Short getRcState() {
		return rcState;
	}

	/**
	* 集运入仓状态，0待入仓，1已入仓
	*/
	public void setRcState(Short rcState) {
		this.rcState = rcState;
	}


    private Short fhState;

	public Short getFhState() {
		return fhState;
	}

	/**
	* 预约取件，0待提交，1已提交
	*/
	public void setFhState(Short fhState) {
		this.fhState = fhState;
	}

    private String cmCode;


    /**
     * Each jg* flag is a Short, so it can hold null as well as the 0 and 1 named in its setter
     * comment. No setter limits the value to 0 or 1.
     */
    private Short jgMj;

	public Short getJgMj() {
		return jgMj;
	}

	/**
	* 均格，0否，1是
	*/
	public void setJgMj(Short jgMj) {
		this.jgMj = jgMj;
	}


    private Short jgFsm;

	public Short getJgFsm() {
		return jgFsm;
	}

	/**
	* 防水码，0否，1是
	*/
	public void setJgFsm(Short jgFsm) {
		this.jgFsm = jgFsm;
	}


    private Short jgZx;

	public Short getJgZx() {
		return jgZx;
	}

	/**
	* 纸箱，0否，1是
	*/
	public void setJgZx(Short jgZx) {
		this.jgZx = jgZx;
	}


    private Short jgQt;

	public Short getJgQt() {
		return jgQt;
	}

	/**
	* 其他，0否，1是
	*/
	public void setJgQt(Short jgQt) {
		this.jgQt = jgQt;
	}


    private String msg;

	public String getMsg() {
		return msg;
	}

	/**
	* 备注说明
	*/
	public void setMsg(String msg) {
		this.msg = msg;
	}

	private String expressDesc;
	public String getExpressDesc() {
		return expressDesc;
	}

	/**
	* 快递描述
	*/
	public void setExpressDesc(String expressDesc) {
		this.expressDesc = expressDesc;
	}

	/**
	 * Holds the caller's list itself, and the getter returns that same reference, so adding to the
	 * returned list changes this bean. It is null until setWlGoodss is called.
	 */
	private List<WlGoodsBean> wlGoodss;
	public List<WlGoodsBean> getWlGoodss() {
		return wlGoodss;
	}
	public void setWlGoodss(List<WlGoodsBean> wlGoodss) {
		this.wlGoodss = wlGoodss;
	}

	/**
	 * Follows the same reference rule as wlGoodss: the array is copied neither on set nor on get.
	 * Writing into the returned array therefore alters the bean.
	 */
	private String[] goodsView;//商品显示类型

	public String[] getGoodsView() {
		return goodsView;
	}

	public void setGoodsView(String[] goodsView) {
		this.goodsView = goodsView;
	}

	private Long wlGoodsNamesRkId;//入库ID
	public Long getWlGoodsNamesRkId() {
		return wlGoodsNamesRkId;
	}

	public void setWlGoodsNamesRkId(Long wlGoodsNamesRkId) {
		this.wlGoodsNamesRkId = wlGoodsNamesRkId;
	}

	/**
	 * jeDf is a Short, unlike the BigDecimal je* amounts, and is declared below its accessors.
	 */
	public Short getJeDf() {
		return jeDf;
	}

	public void setJeDf(Short jeDf) {
		this.jeDf = jeDf;
	}

	private Short jeDf;

	public Short getKdHwState() {
		return kdHwState;
	}

	public void setKdHwState(Short kdHwState) {
		this.kdHwState = kdHwState;
	}

	/**
	 * Starts as null, which is a third value beside the two codes in its comment.
	 */
	private Short kdHwState;//快递签收（拒收退回）[1签收，0拒收退回]

	private String stateName;
	public String getStateName() {
		return stateName;
	}
	public void setStateName(String stateName) {
		this.stateName = stateName;
	}

	private String wlExpressName;
	public String getWlExpressName() {
		return wlExpressName;
	}

	public void setWlExpressName(String wlExpressName) {
		this.wlExpressName = wlExpressName;
	}

	/**
	 * Holds text, while the *State fields are Short codes. Nothing converts between them.
	 */
	private String state;
	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}


	private String  waybillNumber;//运单号
	public String getWaybillNumber() {
		return waybillNumber;
	}

	public void setWaybillNumber(String waybillNumber) {
		this.waybillNumber = waybillNumber;
	}

	private String  shWarehouseName;
	public String getShWarehouseName() {
		return shWarehouseName;
	}

	public void setShWarehouseName(String shWarehouseName) {
		this.shWarehouseName = shWarehouseName;
	}

	private String nameNo;//名义号
	public String getNameNo(){
		return nameNo;
	}
	public void setNameNo(String nameNo){
		this.nameNo=nameNo;
	}
	/**
	 * Text like nameNo, and not linked to the numeric wlGoodsNamesRkId or wlWarehouseId.
	 */
	private String rkCode;//仓库号
	public String getRkCode() {
		return rkCode;
	}

	public void setRkCode(String rkCode) {
		this.rkCode = rkCode;
	}


    private String jgDesc;//纸箱截图描述

	public String getJgDesc() {
		return jgDesc;
	}

	public void setJgDesc(String jgDesc) {
		this.jgDesc = jgDesc;
	}

	private Integer goodsSlRk;

	public Integer getGoodsSlRk() {
		return goodsSlRk;
	}

	public void setGoodsSlRk(Integer goodsSlRk) {
		this.goodsSlRk = goodsSlRk;
	}
	
	private String stateMsg;
	public String getStateMsg() {
		return stateMsg;
	}
	public void setStateMsg(String stateMsg) {
		this.stateMsg = stateMsg;
	}

	/**
	 * Stored separately from gkg, and setting one does not touch the other.
	 */
	private BigDecimal gkgYj;
	public BigDecimal getGkgYj() {
		return gkgYj;
	}

	public void setGkgYj(BigDecimal gkgYj) {
		this.gkgYj = gkgYj;
	}


	/**
	 * A nested fee record held by reference. Its wlGoodsNamesId, wlWaybillId, cmCode, hyUserId,
	 * dfJe and dfJeFwf are separate from the fields of the same names here, so setting one side
	 * does not update the other.
	 */
	private WlGoodsNamesFyBean wlGoodsNamesFy;
	public WlGoodsNamesFyBean getWlGoodsNamesFy() {
		return wlGoodsNamesFy;
	}

	public void setWlGoodsNamesFy(WlGoodsNamesFyBean wlGoodsNamesFy) {
		this.wlGoodsNamesFy = wlGoodsNamesFy;
	}

	/**
	 * Text only, with no link to the numeric wlWarehouseId or to shWarehouseName.
	 */
	private String endWarehouseName;
	public String getEndWarehouseName() {
		return endWarehouseName;
	}

	public void setEndWarehouseName(String endWarehouseName) {
		this.endWarehouseName = endWarehouseName;
	}

}
