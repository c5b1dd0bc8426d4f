/*
 * Keeps a single greenDAO session over the "volumes.db" database and exposes a cached BaseDao for
 * VolumesModel rows. getInstance returns the one manager, init opens the database through
 * UpgradeOpenHelper and creates the session, and getVolumesDao hands out a wrapper whose getDao
 * reads that session on every call. Calls through the wrapper need init to have run first, since
 * daoSession is null until then.
 */
package com.solvovex.authorhelper.model;

import android.content.Context;

import com.solvovex.authorhelper.greendao.DaoMaster;
import com.solvovex.authorhelper.greendao.DaoSession;
import com.solvovex.authorhelper.greendao.help.UpgradeOpenHelper;
import com.solvovex.authorhelper.utils.dao.BaseDao;

import org.greenrobot.greendao.AbstractDao;

public class VolumesDbManager {

    private static VolumesDbManager instance;
    private DaoMaster.DevOpenHelper devOpenHelper;
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    private VolumesDbManager() {

    }

    public static VolumesDbManager getInstance() {
        if (instance == null) {
            synchronized (VolumesDbManager.class) {
                if (instance == null) {
                    instance = new VolumesDbManager();
                }
            }
        }
        return instance;
    }

    private static BaseDao<VolumesModel, Long> volumesDao;

    /**
     * Built on first use and kept in a static field, so every later call returns the same wrapper.
     */
    public BaseDao<VolumesModel, Long> getVolumesDao() {

        if (volumesDao == null) {
            volumesDao = new BaseDao<VolumesModel, Long>() {
                @Override
                public AbstractDao<VolumesModel, Long> getDao() {
                    return daoSession.getVolumesModelDao();
                }
            };
        }

        return volumesDao;
    }

    /**
     * The writable database is opened synchronously here, creating or upgrading the file on the
     * calling thread.
     */
    public void init(Context context) {
        devOpenHelper = new UpgradeOpenHelper(context, "volumes.db", null);
        daoMaster = new DaoMaster(devOpenHelper.getWritableDatabase());
        daoSession = daoMaster.newSession();
    }
}
