/*
 * Lazily creates one DBHelper and one DbManager for askdeer.db. Both getters are synchronized, so
 * threads racing on the first call still share the same instance.
 */
package com.veltezo.askdeerexpress.dao.beas;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 本地数据库（xUtils DbManager）的单例。
 */
public class DBHelper {

    private static DBHelper dbHelper;
    private DbManager db;

    public static synchronized DBHelper getDbHelper() {
        if (dbHelper == null) {
            dbHelper = new DBHelper();
        }
        return dbHelper;
    }

    public synchronized DbManager getDbUtils() {
        if (db == null) {
            DbManager.DaoConfig config = new DbManager.DaoConfig()
                    .setDbName("askdeer.db")
                    .setDbVersion(1)
                    .setAllowTransaction(true);
            // If opening fails, the error is only printed and null is returned. Because db stays
            // null, the next call tries to open the database again.
            try {
                db = x.getDb(config);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return db;
    }
}
