/*
 * Implements BaseDao on the xUtils DbManager that DBHelper supplies. classN names the entity table
 * and idColumnName the column deleteByServiceId matches; initDao must run first, because every
 * method uses db. Query and delete methods turn a key, operator and value into one WHERE clause.
 * getAll, deleteAll, insertBean, deleteById, findBySelector, the three-argument findAllBySelector
 * and findFirst catch DbException, print it and return null, false or nothing. The other methods
 * pass the exception on to the caller.
 */
package com.veltezo.askdeerexpress.dao.beas;

import android.content.Context;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public abstract class BaseDaoImpl<T> implements BaseDao<T> {

    /**
     * Null until initDao runs; every method below dereferences it.
     */
    public DbManager db = null;      //db对象
    //数据泛型类
    protected Class classN = null;
    /**
     * Column that deleteByServiceId compares against.
     */
    protected String idColumnName = null;


    @Override
    public void initDao(Context context) {
        db = DBHelper.getDbHelper().getDbUtils();
    }


    @Override
    @SuppressWarnings("unchecked")
    public void insertAllInDelAll(List insertList) throws DbException {
        // Drops the whole table for classN; a failed drop throws before any save. If a later save
        // throws, the old rows are already gone and earlier saves stay.
        db.dropTable(classN);
        for (Object bean : insertList) {
            db.save(bean);
        }
    }

    @Override
    public void insertAllInDelOld(List<T> insertList, List<T> oldList) throws DbException {
        // Old rows are removed one at a time through delete, so a DbException midway leaves some
        // of them deleted and none of insertList saved.
        if (oldList != null && oldList.size() > 0) {
            for (T d : oldList) {
                delete(d);
            }
        }
        for (T bean : insertList) {
            db.save(bean);
        }
    }

    @Override
    public List<T> getAll() {
        // Stays null when the query throws, so callers get null on failure.
        List<T> obj = null;
        try {
            obj = db.findAll(classN);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public void deleteAll() {
        try {
            // Drops the table instead of deleting rows; a failure is only printed.
            db.dropTable(classN);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void delete(Object entity) throws DbException {
        db.delete(entity);
    }

    @Override
    public void deleteByServiceId(String serviceId) {
        // Example: deleteByServiceId("7") deletes rows where idColumnName = "7".
        deleteById(idColumnName, "=", serviceId);
    }

    @Override
    public boolean insertBean(Object bean) {
        // False means the save threw; the exception is printed, not rethrown.
        try {
            db.save(bean);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void deleteById(String key, String operate, String value) {
        try {
            db.delete(classN, WhereBuilder.b(key, operate, value));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    @Override
    public T findBySelector(String key, String operate, String value) {
        T obj = null;
        try {
            // A DbException leaves obj null, so failure reaches the caller as null.
            obj = (T) db.selector(classN).where(key, operate, value).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public List<T> findAllBySelector(String key, String operate, String value) {
        List<T> objList = null;
        try {
            objList = db.selector(classN).where(key, operate, value).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return objList;
    }

    @Override
    public List<T> findAllBySelector(String key, String operate, String value, String orderKey, boolean isDesc) throws DbException {
        // Unlike the three-argument form, a DbException reaches the caller here.
        List<T> objList = db.selector(classN).where(key, operate, value).orderBy(orderKey, isDesc).findAll();
        return objList;
    }


    /**
     * Runs the same query as findBySelector but is not declared in BaseDao, so callers need the
     * implementation type.
     */
    public T findFirst(String key, String operate, String value) {
        T obj = null;
        try {
            obj = (T) db.selector(classN).where(key, operate, value).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public void update(T entity) throws DbException {
        db.update(entity);
    }

    @Override
    public void update(T entity, String... updateColumnNames) throws DbException {
        db.update(entity, updateColumnNames);
    }

    @Override
    public int update(Class className, WhereBuilder whereBuilder, KeyValue... nameValuePairs) throws DbException {
        // className need not match classN, so this can update rows of any table.
        return db.update(className, whereBuilder, nameValuePairs);
    }

    /**
     * Runs raw SQL that is not tied to classN.
     */
    public void execNonQuery(String sql) throws DbException {
        db.execNonQuery(sql);
    }
}
