/*
 * Holds the delivery address attached to an order product: its own id, a link id to a user
 * address, contact text and coordinates. The string setters trim their input, while ids and
 * coordinates are stored unchanged.
 */
package com.veltezo.askdeerexpress.dao.pojo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 代购商品订单的收货地址
 */
public class DgOrderProductShdz implements Serializable {
    private Long dgOrderProductShdzId;

    /**
     * Only an id; no user address object is held here.
     */
    private Long hyUserAddressId;//用户地址关联ID

    private String sjRegionPath;//地区的表示方法

    private String sjUsername;

    private String sjTel;

    private String sjAddress;

    /**
     * Longitude and latitude are BigDecimal values taken as given, with no range or scale check.
     */
    private BigDecimal sjLongitude;

    private BigDecimal sjLatitude;

    public Long getDgOrderProductShdzId() {
        return dgOrderProductShdzId;
    }

    public void setDgOrderProductShdzId(Long dgOrderProductShdzId) {
        this.dgOrderProductShdzId = dgOrderProductShdzId;
    }

    public Long getHyUserAddressId() {
        return hyUserAddressId;
    }

    public void setHyUserAddressId(Long hyUserAddressId) {
        this.hyUserAddressId = hyUserAddressId;
    }

    public String getSjRegionPath() {
        return sjRegionPath;
    }

    public void setSjRegionPath(String sjRegionPath) {
        // Trims leading and trailing whitespace and keeps null as null. " a b " becomes "a b", and
        // an input of only spaces becomes an empty string, not null.
        this.sjRegionPath = sjRegionPath == null ? null : sjRegionPath.trim();
    }

    public String getSjUsername() {
        return sjUsername;
    }

    public void setSjUsername(String sjUsername) {
        this.sjUsername = sjUsername == null ? null : sjUsername.trim();
    }

    public String getSjTel() {
        return sjTel;
    }

    public void setSjTel(String sjTel) {
        this.sjTel = sjTel == null ? null : sjTel.trim();
    }

    public String getSjAddress() {
        return sjAddress;
    }

    public void setSjAddress(String sjAddress) {
        this.sjAddress = sjAddress == null ? null : sjAddress.trim();
    }

    public BigDecimal getSjLongitude() {
        return sjLongitude;
    }

    public void setSjLongitude(BigDecimal sjLongitude) {
        this.sjLongitude = sjLongitude;
    }

    public BigDecimal getSjLatitude() {
        return sjLatitude;
    }

    public void setSjLatitude(BigDecimal sjLatitude) {
        this.sjLatitude = sjLatitude;
    }
}
