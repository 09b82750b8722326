/*
 * Hands out one shared SysConfig service or DAO per process, creating each lazily on its first
 * request. getServiceBean and getDaoBean pass type 1 or 2 to getBean, which re-runs init on the
 * cached object with the caller's Context every time. Any other bean name gives null.
 */
package com.veltezo.askdeerexpress.utils;

import android.content.Context;

import com.veltezo.askdeerexpress.dao.SysConfigDao;
import com.veltezo.askdeerexpress.dao.beas.BaseDao;
import com.veltezo.askdeerexpress.dao.impl.SysConfigDaoImpl;
import com.veltezo.askdeerexpress.service.BaseService;
import com.veltezo.askdeerexpress.service.SysConfigService;
import com.veltezo.askdeerexpress.service.impl.SysConfigServiceImpl;

/**
 * bean工厂
 */
public class BeanFactory {

    private static SysConfigService sysConfigService = null;
    private static SysConfigDao sysConfigDao = null;

    public BeanFactory() {
    }

    public static void main(String[] args) {
    }

    //type: 1 为 service, 2 为 dao
    private static Object getBean(String bean, Context ctx, int type) {
        // A null bean name throws NullPointerException here, because equals is called on it.
        if (bean.equals("SysConfig")) {
            if (type == 1) {
                if (sysConfigService == null) {
                    sysConfigService = new SysConfigServiceImpl(bean);
                }
                // Runs on every request, not only on creation, so the shared instance ends up
                // bound to whichever Context came last.
                sysConfigService.init(ctx);
                return sysConfigService;
            } else if (type == 2) {
                if (sysConfigDao == null) {
                    sysConfigDao = new SysConfigDaoImpl();
                }
                sysConfigDao.initDao(ctx);
                return sysConfigDao;
            }
        }
        return null;
    }

    public static BaseDao getDaoBean(String bean, Context ctx) {
        return (BaseDao) getBean(bean, ctx, 2);
    }

    public static BaseService getServiceBean(String bean, Context ctx) {
        return (BaseService) getBean(bean, ctx, 1);
    }

}
