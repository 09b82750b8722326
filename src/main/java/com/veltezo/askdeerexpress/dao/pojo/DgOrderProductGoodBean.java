/*
 * Serializable holder that links one goods record to an order product and a user. It carries a
 * state code, its display name, a creation time string and an optional nested receipt bean. The
 * accessors only store and return values.
 */
package com.veltezo.askdeerexpress.dao.pojo;

import java.io.Serializable;

public class DgOrderProductGoodBean implements Serializable {

    private Long dgOrderProductGoodId;

    /**
     * Plain id; the bean holds no reference to the order product object itself.
     */
    private Long dgOrderProductId;//订单商品ID

    private Integer hyUserId;

    private String hyUserName;//用户名

    private Long wlGoodsNamesId;//快递商品

    /**
     * Kept separately from wlExpressShBean. Setting the id does not load or replace the nested
     * bean, so the two can point at different records.
     */
    private Long wlExpressShId;//收货ID

    private String cmCode;//运单号

    /**
     * Stored as text exactly as set; no parsing or format check happens here.
     */
    private String createTime;//创建时间

    private String stateName ;

    /**
     * A boxed Short that is null when unset. stateName is set on its own and is not derived from
     * this code.
     */
    private Short state ;

    private WlExpressShBean wlExpressShBean ;

    public Long getDgOrderProductGoodId() {
        return dgOrderProductGoodId;
    }

    public void setDgOrderProductGoodId(Long dgOrderProductGoodId) {
        this.dgOrderProductGoodId = dgOrderProductGoodId;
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

    public String getHyUserName() {
        return hyUserName;
    }

    public void setHyUserName(String hyUserName) {
        this.hyUserName = hyUserName;
    }

    public Long getWlGoodsNamesId() {
        return wlGoodsNamesId;
    }

    public void setWlGoodsNamesId(Long wlGoodsNamesId) {
        this.wlGoodsNamesId = wlGoodsNamesId;
    }

    public Long getWlExpressShId() {
        return wlExpressShId;
    }

    public void setWlExpressShId(Long wlExpressShId) {
        this.wlExpressShId = wlExpressShId;
    }

    public String getCmCode() {
        return cmCode;
    }

    public void setCmCode(String cmCode) {
        this.cmCode = cmCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Short getState() {
        return state;
    }

    public void setState(Short state) {
        this.state = state;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public WlExpressShBean getWlExpressShBean() {
        return wlExpressShBean;
    }

    public void setWlExpressShBean(WlExpressShBean wlExpressShBean) {
        this.wlExpressShBean = wlExpressShBean;
    }
}
