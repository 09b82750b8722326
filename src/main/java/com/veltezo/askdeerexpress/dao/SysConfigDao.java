/*
 * Adds key lookups, for a whole SysConfig row or its value, to BaseDao.
 */
package com.veltezo.askdeerexpress.dao;

import com.veltezo.askdeerexpress.dao.beas.BaseDao;
import com.veltezo.askdeerexpress.dao.entity.SysConfig;

/**
 * 系统配置dao
 */
public interface SysConfigDao extends BaseDao<SysConfig> {
    SysConfig get(String key);

    String getValue(String key);
}
