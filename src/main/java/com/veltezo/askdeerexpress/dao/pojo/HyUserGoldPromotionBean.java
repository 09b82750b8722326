/*
 * A recharge package: an id, a price and a title image URL.
 */
package com.veltezo.askdeerexpress.dao.pojo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 充值套餐
 */
public class HyUserGoldPromotionBean implements Serializable {
    private Integer hyUserGoldPromotionId;

    /**
     * BigDecimal keeps the price exact. Compare prices with compareTo, because equals also checks
     * scale, so 1.0 and 1.00 are not equal under equals.
     */
    private BigDecimal pprice;

    private String ptitleImg;

    public Integer getHyUserGoldPromotionId() {
        return hyUserGoldPromotionId;
    }

    public void setHyUserGoldPromotionId(Integer hyUserGoldPromotionId) {
        this.hyUserGoldPromotionId = hyUserGoldPromotionId;
    }

    public BigDecimal getPprice() {
        return pprice;
    }

    public void setPprice(BigDecimal pprice) {
        this.pprice = pprice;
    }

    public String getPtitleImg() {
        return ptitleImg;
    }

    public void setPtitleImg(String ptitleImg) {
        this.ptitleImg = ptitleImg;
    }
}
