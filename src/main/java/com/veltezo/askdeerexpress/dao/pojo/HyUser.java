/*
 * Serializable record of a member, with a session token, profile fields, points, a balance and the
 * service contact details. Because it implements Serializable, a whole user can travel as an
 * Intent or Bundle extra. Every numeric field is boxed, so each one may be null and needs a check
 * before unboxing.
 */
package com.veltezo.askdeerexpress.dao.pojo;

import java.io.Serializable;

/**
 * 会员（登录用户）
 */
public class HyUser implements Serializable {
    /**
     * A failed login still fills this field, so check the sign before using it as an id. A value
     * of -1 is a failure code, not a member.
     */
    private Integer hyUserId;//负数为登录失败代码

    /**
     * Sent with later requests, so it must come from the latest successful login.
     */
    private String telVersion;//会话令牌，作为 udocd 发送

    private String userNumb;//推送账号

    private String userName;

    private String userComname;

    private String tel;

    /**
     * Plain text. No date format is enforced here.
     */
    private String birthday;

    private Short sex;//1男 2女

    private String loginName;

    /**
     * A boxed Integer. Assigning it to an int while unset throws NullPointerException.
     */
    private Integer integral;

    private String fyJsTypeName;

    /**
     * A Double rather than BigDecimal, so amounts are held in binary floating point.
     */
    private Double gold;//金币余额

    private String levelName;

    /**
     * This and the three serviceSys fields below are plain strings, stored and returned exactly as
     * given.
     */
    private String serviceSysName;

    private String serviceSysTel;

    private String serviceSysWX;

    private String serviceSysQQ;

    public Integer getHyUserId() {
        return hyUserId;
    }

    public void setHyUserId(Integer hyUserId) {
        this.hyUserId = hyUserId;
    }

    public String getTelVersion() {
        return telVersion;
    }

    public void setTelVersion(String telVersion) {
        this.telVersion = telVersion;
    }

    public String getUserNumb() {
        return userNumb;
    }

    public void setUserNumb(String userNumb) {
        this.userNumb = userNumb;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserComname() {
        return userComname;
    }

    public void setUserComname(String userComname) {
        this.userComname = userComname;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Short getSex() {
        return sex;
    }

    public void setSex(Short sex) {
        this.sex = sex;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public Integer getIntegral() {
        return integral;
    }

    public void setIntegral(Integer integral) {
        this.integral = integral;
    }

    public String getFyJsTypeName() {
        return fyJsTypeName;
    }

    public void setFyJsTypeName(String fyJsTypeName) {
        this.fyJsTypeName = fyJsTypeName;
    }

    public Double getGold() {
        return gold;
    }

    public void setGold(Double gold) {
        this.gold = gold;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getServiceSysName() {
        return serviceSysName;
    }

    public void setServiceSysName(String serviceSysName) {
        this.serviceSysName = serviceSysName;
    }

    public String getServiceSysTel() {
        return serviceSysTel;
    }

    public void setServiceSysTel(String serviceSysTel) {
        this.serviceSysTel = serviceSysTel;
    }

    public String getServiceSysWX() {
        return serviceSysWX;
    }

    public void setServiceSysWX(String serviceSysWX) {
        this.serviceSysWX = serviceSysWX;
    }

    public String getServiceSysQQ() {
        return serviceSysQQ;
    }

    public void setServiceSysQQ(String serviceSysQQ) {
        this.serviceSysQQ = serviceSysQQ;
    }
}
