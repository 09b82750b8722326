/*
 * Groups country codes into two lists, one for top entries and one for the full set. The bean
 * builds neither list and leaves both null until set.
 */
package com.veltezo.askdeerexpress.dao.pojo;

import java.io.Serializable;
import java.util.List;

public class HyCountryCodeListBean implements Serializable {

    private List<HyCountryCode> topHyCountryCodes ;
    private List<HyCountryCode> hyCountryCodes ;

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<HyCountryCode> getTopHyCountryCodes() {
        return topHyCountryCodes;
    }

    public void setTopHyCountryCodes(List<HyCountryCode> topHyCountryCodes) {
        this.topHyCountryCodes = topHyCountryCodes;
    }

    public List<HyCountryCode> getHyCountryCodes() {
        return hyCountryCodes;
    }

    public void setHyCountryCodes(List<HyCountryCode> hyCountryCodes) {
        this.hyCountryCodes = hyCountryCodes;
    }
}
