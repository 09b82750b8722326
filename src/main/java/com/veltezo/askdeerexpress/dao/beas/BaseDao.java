/*
 * Generic data-access contract over one entity type T. In BaseDaoImpl, initDao(Context) must run
 * before any other call; rows are then saved, queried, updated or deleted. Several methods declare
 * DbException, while the others report failure through null, false or nothing.
 */
package com.veltezo.askdeerexpress.dao.beas;

import android.content.Context;

import java.util.List;

import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public interface BaseDao<T> {

    void initDao(Context context);

    /**
     * 删除所有，插入最新的
     */
    void insertAllInDelAll(List<T> insertList) throws DbException;

    /**
     * 插入，删除旧的
     */
    void insertAllInDelOld(List<T> insertList, List<T> oldList) throws DbException;

    List<T> getAll();

    void deleteAll();

    void delete(Object bean) throws DbException;

    void deleteByServiceId(String serviceId);

    boolean insertBean(Object bean);

    /**
     * key, operate and value form a single WHERE condition; for example "id", "=", "42" matches
     * rows whose id equals 42.
     */
    void deleteById(String key, String operate, String value);

    T findBySelector(String key, String operate, String value);

    List<T> findAllBySelector(String key, String operate, String value);

    /**
     * Same condition as the three-argument form, with results sorted by orderKey, descending when
     * isDesc is true.
     */
    List<T> findAllBySelector(String key, String operate, String value, String orderKey, boolean isDesc) throws DbException;

    void update(T entity) throws DbException;

    void update(T entity, String... updateColumnNames) throws DbException;

    int update(Class className, WhereBuilder whereBuilder, KeyValue... nameValuePairs) throws DbException;
}
