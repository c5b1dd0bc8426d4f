/*
 * Tests the application object that Robolectric builds from the manifest. Its startup opens three
 * databases and stores a device id that a second onCreate keeps. Each database's DAO saves a row
 * and reads it back, and the Mob SDK starts only after the user protocol flag is set.
 */
package com.solvovex.authorhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import com.solvovex.authorhelper.model.LocalChapterDbManager;
import com.solvovex.authorhelper.model.LocalChapterModel;
import com.solvovex.authorhelper.model.UserDbManager;
import com.solvovex.authorhelper.model.UserModel;
import com.solvovex.authorhelper.model.VolumesDbManager;
import com.solvovex.authorhelper.model.VolumesModel;
import com.solvovex.util.SpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Robolectric creates a fresh application, running onCreate, before each test, so stored rows and
 * preferences do not carry over between tests.
 */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void onCreateOpensDatabasesAndKeepsTheDeviceId() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertTrue(MyApplication.getInstance() == app);
        for (String db : new String[]{"volumes.db", "local.db", "user.db"}) {
            assertTrue(db, app.getDatabasePath(db).exists());
        }
        String uid = SpHelper.getDefault().getString("SP_UID");
        // The id must be exactly 32 lowercase hex characters and nothing else.
        assertTrue(uid, uid.matches("[0-9a-f]{32}"));
        // Running onCreate again must reuse the stored id rather than make a new one.
        app.onCreate();
        assertEquals(uid, SpHelper.getDefault().getString("SP_UID"));
    }

    @Test
    public void eachDatabaseStoresAndReturnsARow() {
        UserModel user = new UserModel(null, "writer", "avatar.png", "token");
        assertTrue(UserDbManager.getInstance().getUserDao().insert(user));
        List<UserModel> users = UserDbManager.getInstance().getUserDao().loadAll();
        // get(0) relies on the user table starting empty in this test's fresh database.
        assertEquals("writer", users.get(0).getUserName());

        VolumesModel volume = new VolumesModel(null, "b1", "Book", "v1", "1", "101", "Volume one", "intro");
        assertTrue(VolumesDbManager.getInstance().getVolumesDao().insert(volume));
        List<VolumesModel> volumes = VolumesDbManager.getInstance().getVolumesDao().queryRaw("WHERE bookId = ?", "b1");
        assertEquals("Volume one", volumes.get(0).getVolumesName());

        LocalChapterModel chapter = new LocalChapterModel(null, "b1", "Book", "Ch 1", "text", true, false, "2026-12-16 10:00:00");
        assertTrue(LocalChapterDbManager.getInstance().getLocalChapterDao().insert(chapter));
        // Loads by the id that the insert put on the model, then checks that both boolean flags
        // and the text survive the round trip.
        LocalChapterModel back = LocalChapterDbManager.getInstance().getLocalChapterDao().load(chapter.getId());
        assertTrue(back.getDraftsFlag());
        assertFalse(back.getRecycleFlag());
        assertEquals("text", back.getData());
    }

    @Test
    public void mobSdkWaitsForTheUserProtocol() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Without user_protocol stored, initMobSdk must leave the SDK uninitialized; the test
        // checks the order of the two calls around the flag.
        app.initMobSdk();
        assertFalse(app.mobSdkInitialized);
        SpHelper.getDefault().putBoolean("user_protocol", true);
        app.initMobSdk();
        assertTrue(app.mobSdkInitialized);
        assertNotNull(com.mob.MobSDK.getContext());
    }
}
