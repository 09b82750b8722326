/*
 * Carries one order product row to callers along with values prepared for display: status codes
 * next to their text names, times as strings, and the delivery address, user addresses, messages,
 * goods and logistics records as nested beans and lists. Nothing in the class loads or links these
 * parts. Each is set on its own through its setter, so a caller must fill every part it later
 * reads. The three money getters return zero in place of null; every other getter returns the
 * field as stored.
 */
package com.veltezo.askdeerexpress.dao.pojo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * All fields use wrapper types, so an unset number reads as null rather than 0. Unboxing such a
 * value, for example into an int or short, throws NullPointerException.
 */
public class DgOrderProductBean implements Serializable {
    private Long dgOrderProductId;

    /**
     * Stored apart from the dgOrderProductShdz object below. Setting one does not change the
     * other, so the two can disagree.
     */
    private Long dgOrderProductShdzId;//订单配送地址的ID

    private Integer hyUserId;//用户ID

    private Integer doSysUserId;//操作人

    private Long wlWaybillId;//运单

    private String productName;

    private String productUrl;

    /**
     * No default is applied, so a bean built without this count returns null.
     */
    private Integer noReadCount ;

    private String ggDesc;

    /**
     * As a Short it holds -32768 to 32767, and nothing here checks the value.
     */
    private Short ggSl;

    private String ggImg;

    private BigDecimal payMoney;//付款金额

    private String pzXdImg;

    private String pzZfImg;

    /**
     * Raw state code. The matching doStateName text is set on its own and is not derived from this
     * value.
     */
    private Short doState;

    private Short ycState;

    private String hyMsg;

    private String sysMsg;

    /**
     * productFromName holds its display text, which is filled separately.
     */
    private Short productFrom;//下单地址

    private String productOrderNo;//单号

    private BigDecimal gold;//用户的金币数量

    private BigDecimal payMoneyFwf;//服务费

    private String sjRegionPath;//送件地区的路径

    private String sjRegionPathName;//送件地区的路径名称

    /**
     * Copied name for display; it is not looked up from hyUserId here.
     */
    private String hyUserName;//用户名

    /**
     * A Short code rather than a boolean, with its text kept in isOnlyPayName.
     */
    private Short isOnlyPay;

    private String isOnlyPayName;

    private String doStateName;

    private String ycStateName;

    private Short hyState;

    private String hyStateName;

    /**
     * Times here and below are plain strings; the bean does not parse them or check their format.
     */
    private String doStartTime;//顾客付款时间

    private String doFinishTime;//客户完成时间

    private String doSysUserName;//处理人名称

    private String createTime;//下单时间

    private String orderNo;//下单号

    private String hyTjtime;//提交时间

    private String jxTime;//顾客完成交易时间

    /**
     * Filled by whatever code assigns it; nothing in this class computes it from the state fields.
     */
    private String stateName;//系统判断后的商品状态

    private String productFromName;//下单地址名称

    private Short ggGoodState;

    private String ggGoodStateName;

    /**
     * The list fields start as null, and their getters hand back the same list object. A caller
     * that adds to a returned list changes the bean's contents.
     */
    private List<HyUserAddress> hyUserAddressBeans;

    private List<DgOrderProductMsgBean> dgOrderProductMsgBeans;

    private List<DgOrderProductGoodBean> dgOrderProductGoodBeans;

    private List<WlLogBean> wlLogBeans;//物流记录

    /**
     * Nested address object; its id is also kept in the separate dgOrderProductShdzId field.
     */
    private DgOrderProductShdz dgOrderProductShdz;

    /**
     * Returns a fresh BigDecimal of 0, with scale 0, when the field is null, so callers can add to
     * it without a null check. For a stored 0.00 the result is 0.00, which equals() treats as
     * different from this 0, so compare with compareTo.
     */
    public BigDecimal getGold() {
        return gold != null ? gold :new BigDecimal(0);
    }

    /**
     * Accepts null. The field stays null, and only the getter hides it.
     */
    public void setGold(BigDecimal gold) {
        this.gold = gold;
    }

    public Integer getNoReadCount() {
        return noReadCount;
    }

    public void setNoReadCount(Integer noReadCount) {
        this.noReadCount = noReadCount;
    }

    public Long getDgOrderProductId() {
        return dgOrderProductId;
    }

    public void setDgOrderProductId(Long dgOrderProductId) {
        this.dgOrderProductId = dgOrderProductId;
    }

    public Integer getHyUserId() {
        return hyUserId;
    }

    public void setHyUserId(Integer hyUserId) {
        this.hyUserId = hyUserId;
    }

    public List<HyUserAddress> getHyUserAddressBeans() {
        return hyUserAddressBeans;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public List<DgOrderProductMsgBean> getDgOrderProductMsgBeans() {
        return dgOrderProductMsgBeans;
    }

    public void setDgOrderProductMsgBeans(List<DgOrderProductMsgBean> dgOrderProductMsgBeans) {
        this.dgOrderProductMsgBeans = dgOrderProductMsgBeans;
    }

    public void setHyUserAddressBeans(List<HyUserAddress> hyUserAddressBeans) {
        this.hyUserAddressBeans = hyUserAddressBeans;
    }

    public Short getProductFrom() {
        return productFrom;
    }

    public void setProductFrom(Short productFrom) {
        this.productFrom = productFrom;
    }

    public String getProductOrderNo() {
        return productOrderNo;
    }

    public Long getWlWaybillId() {
        return wlWaybillId;
    }

    /**
     * Returns null until setDgOrderProductShdz is called; setting the id field does not fill it.
     */
    public DgOrderProductShdz getDgOrderProductShdz() {
        return dgOrderProductShdz;
    }

    public void setDgOrderProductShdz(DgOrderProductShdz dgOrderProductShdz) {
        this.dgOrderProductShdz = dgOrderProductShdz;
    }

    public Long getDgOrderProductShdzId() {
        return dgOrderProductShdzId;
    }

    public void setDgOrderProductShdzId(Long dgOrderProductShdzId) {
        this.dgOrderProductShdzId = dgOrderProductShdzId;
    }

    public String getSjRegionPath() {
        return sjRegionPath;
    }

    public void setSjRegionPath(String sjRegionPath) {
        this.sjRegionPath = sjRegionPath;
    }

    public String getSjRegionPathName() {
        return sjRegionPathName;
    }

    public void setSjRegionPathName(String sjRegionPathName) {
        this.sjRegionPathName = sjRegionPathName;
    }

    public void setWlWaybillId(Long wlWaybillId) {
        this.wlWaybillId = wlWaybillId;
    }

    public void setProductOrderNo(String productOrderNo) {
        this.productOrderNo = productOrderNo;
    }

    public Short getIsOnlyPay() {
        return isOnlyPay;
    }

    public void setIsOnlyPay(Short isOnlyPay) {
        this.isOnlyPay = isOnlyPay;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public String getGgDesc() {
        return ggDesc;
    }

    public void setGgDesc(String ggDesc) {
        this.ggDesc = ggDesc;
    }

    public Short getGgSl() {
        return ggSl;
    }

    public void setGgSl(Short ggSl) {
        this.ggSl = ggSl;
    }

    public String getGgImg() {
        return ggImg;
    }

    public void setGgImg(String ggImg) {
        this.ggImg = ggImg;
    }

    /**
     * Same null-to-zero rule as getGold. With payMoney unset and a fee of 3.50,
     * getPayMoney().add(getPayMoneyFwf()) gives 3.50 instead of throwing.
     */
    public BigDecimal getPayMoney() {
        return payMoney != null ? payMoney : new BigDecimal(0);
    }

    public void setPayMoney(BigDecimal payMoney) {
        this.payMoney = payMoney;
    }

    public String getPzXdImg() {
        return pzXdImg;
    }

    public void setPzXdImg(String pzXdImg) {
        this.pzXdImg = pzXdImg;
    }

    public String getPzZfImg() {
        return pzZfImg;
    }

    public void setPzZfImg(String pzZfImg) {
        this.pzZfImg = pzZfImg;
    }

    /**
     * Returns the boxed code as stored, which may be null. Compare it with equals: == on Short
     * objects compares references, and only values from -128 to 127 are guaranteed to share one
     * cached instance.
     */
    public Short getDoState() {
        return doState;
    }

    public void setDoState(Short doState) {
        this.doState = doState;
    }

    public Short getYcState() {
        return ycState;
    }

    public void setYcState(Short ycState) {
        this.ycState = ycState;
    }

    public String getHyMsg() {
        return hyMsg;
    }

    public void setHyMsg(String hyMsg) {
        this.hyMsg = hyMsg;
    }

    public String getSysMsg() {
        return sysMsg;
    }

    public void setSysMsg(String sysMsg) {
        this.sysMsg = sysMsg;
    }

    public String getHyUserName() {
        return hyUserName;
    }

    public void setHyUserName(String hyUserName) {
        this.hyUserName = hyUserName;
    }

    public String getIsOnlyPayName() {
        return isOnlyPayName;
    }

    public void setIsOnlyPayName(String isOnlyPayName) {
        this.isOnlyPayName = isOnlyPayName;
    }

    public String getDoStateName() {
        return doStateName;
    }

    public void setDoStateName(String doStateName) {
        this.doStateName = doStateName;
    }

    public String getYcStateName() {
        return ycStateName;
    }

    public void setYcStateName(String ycStateName) {
        this.ycStateName = ycStateName;
    }

    public Short getHyState() {
        return hyState;
    }

    public void setHyState(Short hyState) {
        this.hyState = hyState;
    }

    public String getHyStateName() {
        return hyStateName;
    }

    public void setHyStateName(String hyStateName) {
        this.hyStateName = hyStateName;
    }

    public String getHyTjtime() {
        return hyTjtime;
    }

    public void setHyTjtime(String hyTjtime) {
        this.hyTjtime = hyTjtime;
    }

    /**
     * Null-safe like getPayMoney. A set value is returned as stored, including its scale.
     */
    public BigDecimal getPayMoneyFwf() {
        return payMoneyFwf != null ? payMoneyFwf : new BigDecimal(0);
    }

    public void setPayMoneyFwf(BigDecimal payMoneyFwf) {
        this.payMoneyFwf = payMoneyFwf;
    }

    public String getDoStartTime() {
        return doStartTime;
    }

    public void setDoStartTime(String doStartTime) {
        this.doStartTime = doStartTime;
    }

    public String getDoFinishTime() {
        return doFinishTime;
    }

    public void setDoFinishTime(String doFinishTime) {
        this.doFinishTime = doFinishTime;
    }

    public Integer getDoSysUserId() {
        return doSysUserId;
    }

    public void setDoSysUserId(Integer doSysUserId) {
        this.doSysUserId = doSysUserId;
    }

    public String getDoSysUserName() {
        return doSysUserName;
    }

    public void setDoSysUserName(String doSysUserName) {
        this.doSysUserName = doSysUserName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getJxTime() {
        return jxTime;
    }

    public void setJxTime(String jxTime) {
        this.jxTime = jxTime;
    }

    public List<DgOrderProductGoodBean> getDgOrderProductGoodBeans() {
        return dgOrderProductGoodBeans;
    }

    public void setDgOrderProductGoodBeans(List<DgOrderProductGoodBean> dgOrderProductGoodBeans) {
        this.dgOrderProductGoodBeans = dgOrderProductGoodBeans;
    }

    /**
     * Logistics records stay null until set, so to a caller an empty list and an unset field are
     * different.
     */
    public List<WlLogBean> getWlLogBeans() {
        return wlLogBeans;
    }

    public void setWlLogBeans(List<WlLogBean> wlLogBeans) {
        this.wlLogBeans = wlLogBeans;
    }

    public String getProductFromName() {
        return productFromName;
    }

    public void setProductFromName(String productFromName) {
        this.productFromName = productFromName;
    }

    /**
     * ggGoodState and ggGoodStateName follow the same split of code and display text as the other
     * state pairs.
     */
    public Short getGgGoodState() {
        return ggGoodState;
    }

    public void setGgGoodState(Short ggGoodState) {
        this.ggGoodState = ggGoodState;
    }

    public String getGgGoodStateName() {
        return ggGoodStateName;
    }

    public void setGgGoodStateName(String ggGoodStateName) {
        this.ggGoodStateName = ggGoodStateName;
    }
}
