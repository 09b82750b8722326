/*
 * One region: a numeric id, a name and a region path, all boxed or text.
 */
package com.veltezo.askdeerexpress.dao.pojo;

import java.io.Serializable;

/**
 * 地区
 */
public class SysRegion implements Serializable {
    private Integer sysRegionId;

    private String regionName;

    /**
     * HyUserAddress has a regionPath field of the same name and type.
     */
    private String regionPath;

    public Integer getSysRegionId() {
        return sysRegionId;
    }

    public void setSysRegionId(Integer sysRegionId) {
        this.sysRegionId = sysRegionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getRegionPath() {
        return regionPath;
    }

    public void setRegionPath(String regionPath) {
        this.regionPath = regionPath;
    }
}
