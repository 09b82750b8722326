/*
 * Reads system configuration entries by configKey through the inherited selector lookup. The
 * constructor sets the entity class and id column that the base class needs.
 */
package com.veltezo.askdeerexpress.dao.impl;

import com.veltezo.askdeerexpress.dao.SysConfigDao;
import com.veltezo.askdeerexpress.dao.beas.BaseDaoImpl;
import com.veltezo.askdeerexpress.dao.entity.SysConfig;

public class SysConfigDaoImpl extends BaseDaoImpl<SysConfig> implements SysConfigDao {


    public SysConfigDaoImpl () {
        this.classN = SysConfig.class ;
        idColumnName = "sysConfigId";
    }

    @Override
    public String getValue(String key) {
        // A missing key gives null, not an exception or a default.
        SysConfig sysConfig = findBySelector("configKey", "=", key) ;
        if(sysConfig != null){
            return sysConfig.getConfigValue() ;
        }
        return null;
    }

    @Override
    public SysConfig get(String key) {
        return findBySelector("configKey", "=", key);
    }
}
