package com.solvovex.authorhelper.greendao.help;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.solvovex.authorhelper.greendao.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Open helper that keeps the stored rows on a schema upgrade: instead of dropping every table as
 * DevOpenHelper does, it only creates the tables that are missing.
 */
public class UpgradeOpenHelper extends DaoMaster.DevOpenHelper {

    public UpgradeOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.createAllTables(db, true);
    }
}
