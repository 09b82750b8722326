/*
 * Pairs a content string with a list of gold promotion beans for one response. Both come from the
 * constructor and can be replaced through the setters.
 */
package com.veltezo.askdeerexpress.dao.pojo;

import java.io.Serializable;
import java.util.List;

public class HyCzBean implements Serializable {

    private String contentvalue;
    private List<HyUserGoldPromotionBean> hyUserGoldPromotionBeans ;

    /**
     * Declaring this constructor removes Java's implicit no-argument one, so every instance needs
     * both values up front. Null is accepted for either.
     */
    public HyCzBean(String contentvalue, List<HyUserGoldPromotionBean> hyUserGoldPromotionBeans) {
        this.contentvalue = contentvalue;
        this.hyUserGoldPromotionBeans = hyUserGoldPromotionBeans;
    }

    public String getContentvalue() {
        return contentvalue;
    }

    public void setContentvalue(String contentvalue) {
        this.contentvalue = contentvalue;
    }

    public List<HyUserGoldPromotionBean> getHyUserGoldPromotionBeans() {
        return hyUserGoldPromotionBeans;
    }

    public void setHyUserGoldPromotionBeans(List<HyUserGoldPromotionBean> hyUserGoldPromotionBeans) {
        this.hyUserGoldPromotionBeans = hyUserGoldPromotionBeans;
    }
}
