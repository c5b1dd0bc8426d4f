/*
 * Keeps a single greenDAO session over the "user.db" database and exposes a cached BaseDao for
 * UserModel rows. getInstance yields the one manager, init builds the session through
 * UpgradeOpenHelper, and getUserDao returns a wrapper whose getDao reads that session each time.
 * init therefore has to run before any DAO call goes through the wrapper.
 */
package com.solvovex.authorhelper.model;

import android.content.Context;

import com.solvovex.authorhelper.greendao.DaoMaster;
import com.solvovex.authorhelper.greendao.DaoSession;
import com.solvovex.authorhelper.greendao.help.UpgradeOpenHelper;
import com.solvovex.authorhelper.utils.dao.BaseDao;

import org.greenrobot.greendao.AbstractDao;

public class UserDbManager {

    private static UserDbManager instance;
    private DaoMaster.DevOpenHelper devOpenHelper;
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    private UserDbManager() {

    }

    public static UserDbManager getInstance() {
        if (instance == null) {
            synchronized (UserDbManager.class) {
                if (instance == null) {
                    instance = new UserDbManager();
                }
            }
        }
        return instance;
    }

    private static BaseDao<UserModel, Long> userDao;

    /**
     * Created once and kept in a static field, so every caller shares the same wrapper whatever
     * session is current.
     */
    public BaseDao<UserModel, Long> getUserDao() {

        if (userDao == null) {
            userDao = new BaseDao<UserModel, Long>() {
                @Override
                public AbstractDao<UserModel, Long> getDao() {
                    return daoSession.getUserModelDao();
                }
            };
        }

        return userDao;
    }

    /**
     * The writable database is opened here, so the file is created or upgraded on the calling
     * thread.
     */
    public void init(Context context) {
        devOpenHelper = new UpgradeOpenHelper(context, "user.db", null);
        daoMaster = new DaoMaster(devOpenHelper.getWritableDatabase());
        daoSession = daoMaster.newSession();
    }
}
