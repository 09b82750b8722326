/*
 * Holds a region list and one content object together for a single response.
 */
package com.veltezo.askdeerexpress.dao.pojo;

import java.io.Serializable;
import java.util.List;

public class HyCzSelectGjBean implements Serializable {
    private List<SysRegion> sysRegionBeans ;
    private SysContent sysContentBean ;

    public List<SysRegion> getSysRegionBeans() {
        return sysRegionBeans;
    }

    /**
     * The setter is named setSysRegion while the getter is getSysRegionBeans, so JavaBeans tools
     * see two separate properties.
     */
    public void setSysRegion(List<SysRegion> sysRegionBeans) {
        this.sysRegionBeans = sysRegionBeans;
    }

    public SysContent getSysContent() {
        return sysContentBean;
    }

    public void setSysContent(SysContent sysContent) {
        this.sysContentBean = sysContent;
    }
}
