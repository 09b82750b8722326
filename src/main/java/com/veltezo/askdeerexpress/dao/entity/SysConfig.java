/*
 * Maps one row of the SysConfig table through xUtils annotations. Each row pairs a string key with
 * a string value, and nothing here reads or interprets either one.
 */
package com.veltezo.askdeerexpress.dao.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 本地键值配置（登录会员 "HyUser"、验证码发送时间 "yanz" 等）。
 */
@Table(name = "SysConfig")
public class SysConfig {

    /**
     * The database fills this in on insert. Until a row is saved, the int keeps its default of 0.
     */
    @Column(name = "sysConfigId", isId = true, autoGen = true)
    private int sysConfigId;

    @Column(name = "configKey")
    private String configKey;

    @Column(name = "configValue")
    private String configValue;

    public int getSysConfigId() {
        return sysConfigId;
    }

    public void setSysConfigId(int sysConfigId) {
        this.sysConfigId = sysConfigId;
    }

    public String getConfigKey() {
        return configKey;
    }

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }

    public String getConfigValue() {
        return configValue;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }
}
