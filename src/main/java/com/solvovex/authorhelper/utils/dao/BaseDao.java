/*
 * Wraps a greenDAO AbstractDao, supplied by the subclass, in load, query, insert, delete, update
 * and save calls. Most calls catch SQLiteException, log it through LogUtils, and report failure as
 * null or false instead of throwing. Other exception types still propagate.
 */
package com.solvovex.authorhelper.utils.dao;

import android.database.sqlite.SQLiteException;

import com.solvovex.util.LogUtils;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public abstract class BaseDao<T, K> {
    public abstract AbstractDao<T, K> getDao();

    public T load(K key) {
        T result = null;
        try {
            // The result is null both when the lookup throws SQLiteException and when the dao
            // itself returns null, so the two cases look the same to the caller.
            result = getDao().load(key);
        } catch (SQLiteException e) {
            LogUtils.logThrowable(e);
        }
        return result;
    }

    /**
     * Unlike the others, this and queryRaw let exceptions propagate.
     */
    public List<T> loadAll() {
        return getDao().loadAll();
    }

    public List<T> queryRaw(String where, String... selectionArg) {
        return getDao().queryRaw(where, selectionArg);
    }

    public boolean insert(T entity) {
        try {
            // Constraint failures are SQLiteException subclasses, so they are caught here and
            // turned into false.
            getDao().insert(entity);
            return true;
        } catch (SQLiteException e) {
            LogUtils.logThrowable(e);
            return false;
        }
    }

    public boolean deleteList(List<T> list) {
        try {
            // Deletes the whole list in one transaction; false means the call threw
            // SQLiteException.
            getDao().deleteInTx(list);
            return true;
        } catch (SQLiteException e) {
            LogUtils.logThrowable(e);
            return false;
        }
    }

    public boolean delete(T entity) {
        try {
            getDao().delete(entity);
            return true;
        } catch (SQLiteException e) {
            LogUtils.logThrowable(e);
            return false;
        }
    }

    public boolean deleteByKey(K key) {
        try {
            getDao().deleteByKey(key);
            return true;
        } catch (SQLiteException e) {
            LogUtils.logThrowable(e);
            return false;
        }
    }

    public boolean update(T obj) {
        try {
            getDao().update(obj);
            return true;
        } catch (SQLiteException e) {
            LogUtils.logThrowable(e);
            return false;
        }
    }

    /**
     * Inserts the entity, or replaces the row that has its key.
     */
    public boolean save(T entity) {
        try {
            getDao().insertOrReplace(entity);
            return true;
        } catch (SQLiteException e) {
            LogUtils.logThrowable(e);
            return false;
        }
    }
}
