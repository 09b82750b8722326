/*
 * Serializable value object for one coupon record, linking a coupon product, a user and a waybill,
 * with a state code, its display name, and creation and use details. Accessors store and return
 * values as given; nothing here validates, converts or keeps related fields consistent.
 */
package com.veltezo.askdeerexpress.dao.pojo;

import java.io.Serializable;

public class WlCouponsBean implements Serializable {
    private Long wlCouponsId;

    private Integer wlCouponProductId;

    private Integer hyUserId;

    /**
     * Times are plain Strings, so no format is parsed or checked here.
     */
    private String createTime;

    /**
     * state and stateName are set independently, and nothing here derives the name from the code.
     */
    private Short state;

    private Long wlWaybillId;

    private String useTime;

    /**
     * useJson is held as an unparsed String.
     */
    private String useJson;

    /**
     * Both the product id and the nested product bean are held; setting one does not update the
     * other.
     */
    private WlCouponProductBean wlCouponProductBean;

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    private String stateName;

    public Long getWlCouponsId() {
        return wlCouponsId;
    }

    public void setWlCouponsId(Long wlCouponsId) {
        this.wlCouponsId = wlCouponsId;
    }

    public Integer getWlCouponProductId() {
        return wlCouponProductId;
    }

    public void setWlCouponProductId(Integer wlCouponProductId) {
        this.wlCouponProductId = wlCouponProductId;
    }

    public Integer getHyUserId() {
        return hyUserId;
    }

    public void setHyUserId(Integer hyUserId) {
        this.hyUserId = hyUserId;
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

    public Long getWlWaybillId() {
        return wlWaybillId;
    }

    public void setWlWaybillId(Long wlWaybillId) {
        this.wlWaybillId = wlWaybillId;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public String getUseJson() {
        return useJson;
    }

    public void setUseJson(String useJson) {
        this.useJson = useJson;
    }

    public WlCouponProductBean getWlCouponProductBean() {
        return wlCouponProductBean;
    }

    public void setWlCouponProductBean(WlCouponProductBean wlCouponProductBean) {
        this.wlCouponProductBean = wlCouponProductBean;
    }
}
