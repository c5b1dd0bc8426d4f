/*
 * Holds one process-wide greenDAO session over the "local.db" database and hands out a BaseDao for
 * LocalChapterModel rows. getInstance returns the single manager, init opens the database through
 * UpgradeOpenHelper and builds the session, and getLocalChapterDao wraps that session's chapter
 * DAO. init must run before any call reaches the wrapper's getDao, because daoSession stays null
 * until then.
 */
package com.solvovex.authorhelper.model;

import android.content.Context;

import com.solvovex.authorhelper.greendao.DaoMaster;
import com.solvovex.authorhelper.greendao.DaoSession;
import com.solvovex.authorhelper.greendao.help.UpgradeOpenHelper;
import com.solvovex.authorhelper.utils.dao.BaseDao;

import org.greenrobot.greendao.AbstractDao;

public class LocalChapterDbManager {

    private static LocalChapterDbManager instance;
    private DaoMaster.DevOpenHelper devOpenHelper;
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    private LocalChapterDbManager() {

    }

    public static LocalChapterDbManager getInstance() {
        if (instance == null) {
            synchronized (LocalChapterDbManager.class) {
                if (instance == null) {
                    instance = new LocalChapterDbManager();
                }
            }
        }
        return instance;
    }

    private static BaseDao<LocalChapterModel, Long> localChapterDao;

    /**
     * The wrapper is created once and cached in a static field; because getDao reads daoSession on
     * every call, it always uses the session built by the latest init.
     */
    public BaseDao<LocalChapterModel, Long> getLocalChapterDao() {

        if (localChapterDao == null) {
            localChapterDao = new BaseDao<LocalChapterModel, Long>() {
                @Override
                public AbstractDao<LocalChapterModel, Long> getDao() {
                    return daoSession.getLocalChapterModelDao();
                }
            };
        }

        return localChapterDao;
    }

    /**
     * Opening the writable database here creates or upgrades the file on the calling thread before
     * the session is made from it.
     */
    public void init(Context context) {
        devOpenHelper = new UpgradeOpenHelper(context, "local.db", null);
        daoMaster = new DaoMaster(devOpenHelper.getWritableDatabase());
        daoSession = daoMaster.newSession();
    }
}
