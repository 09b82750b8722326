/*
 * Defines a coupon: id, title, discount type and two BigDecimal amounts. The existing comment
 * gives 1 as the percentage type. No other type value is defined or checked here.
 */
package com.veltezo.askdeerexpress.dao.pojo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 优惠券定义
 */
public class WlCouponProductBean implements Serializable {
    private Integer wlCouponProductId;

    private String promotionTitle;

    /**
     * Boxed Short. Compare it with equals against a Short, or check for null before unboxing.
     */
    private Short discountType;//1百分比

    /**
     * BigDecimal keeps the amount exact. Use compareTo for comparisons, because equals also
     * compares scale.
     */
    private BigDecimal discount;

    /**
     * A second BigDecimal amount stored beside discount. The same compareTo rule applies.
     */
    private BigDecimal discountUSD;

    public Integer getWlCouponProductId() {
        return wlCouponProductId;
    }

    public void setWlCouponProductId(Integer wlCouponProductId) {
        this.wlCouponProductId = wlCouponProductId;
    }

    public String getPromotionTitle() {
        return promotionTitle;
    }

    public void setPromotionTitle(String promotionTitle) {
        this.promotionTitle = promotionTitle;
    }

    public Short getDiscountType() {
        return discountType;
    }

    public void setDiscountType(Short discountType) {
        this.discountType = discountType;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public BigDecimal getDiscountUSD() {
        return discountUSD;
    }

    public void setDiscountUSD(BigDecimal discountUSD) {
        this.discountUSD = discountUSD;
    }
}
