/*
 * Serializable delivery address: contact name, phone numbers, country, city, district, street
 * address, a region path and a default flag. WlHyuserSupplierBean extends it without adding
 * anything, so any field change here also changes that type.
 */
package com.veltezo.askdeerexpress.dao.pojo;

import java.io.Serializable;

/**
 * 会员收货地址
 */
public class HyUserAddress implements Serializable {
    private Long hyUserAddressId;

    private String linkUsername;

    /**
     * To get separate numbers, split on commas: "123,456" holds two numbers.
     */
    private String tel;//多个号码以逗号分隔

    private String country;

    private String city;

    private String cityQy;

    private String address;

    private String district;

    /**
     * SysRegion has a field with the same name and type.
     */
    private String regionPath;

    /**
     * Boxed Short. Test it with Short.valueOf((short) 1).equals(isDef), which returns false
     * instead of throwing when the value is null.
     */
    private Short isDef;//1默认

    public Long getHyUserAddressId() {
        return hyUserAddressId;
    }

    public void setHyUserAddressId(Long hyUserAddressId) {
        this.hyUserAddressId = hyUserAddressId;
    }

    public String getLinkUsername() {
        return linkUsername;
    }

    public void setLinkUsername(String linkUsername) {
        this.linkUsername = linkUsername;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityQy() {
        return cityQy;
    }

    public void setCityQy(String cityQy) {
        this.cityQy = cityQy;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getRegionPath() {
        return regionPath;
    }

    public void setRegionPath(String regionPath) {
        this.regionPath = regionPath;
    }

    public Short getIsDef() {
        return isDef;
    }

    public void setIsDef(Short isDef) {
        this.isDef = isDef;
    }
}
