/*
 * Checks the older login presenter against the local server. The server time it loads must be
 * current and be requested with t=1. A login refused in the wrong encrypt mode must be repeated
 * once, on the spare host, in the server's mode. The view records each callback, and the tests run
 * the main thread until one arrives.
 */
package com.solvovex.authorhelper.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.solvovex.authorhelper.MainThread;
import com.solvovex.authorhelper.bean.ServerTimeBean;
import com.solvovex.authorhelper.bean.UserBean;
import com.solvovex.authorhelper.bean.base.BaseResponse;
import com.solvovex.authorhelper.presenter.view.ServerTimeView;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.stubserver.StubCall;
import com.solvovex.stubserver.StubServer;
import com.solvovex.util.SpHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {
    private final List<Object> shown = new ArrayList<>();
    private final LoginPresenter presenter = new LoginPresenter();

    @Before
    public void setUp() {
        StubServer.start();
        presenter.attachView(new ServerTimeView() {
            public void showServerTime(ServerTimeBean bean) { shown.add(bean); }
            public void showUserInfo(UserBean userBean) { shown.add(userBean); }
            public void showErrorMessage(String msg) { shown.add(msg); }
            public void handleResponseError(BaseResponse response) { shown.add(response); }
        });
    }

    @Test
    public void loadServerTimeShowsTheServersTime() throws Exception {
        // One second of slack, because the server's time is given to the whole second and may fall
        // just below the instant the test started.
        long before = System.currentTimeMillis() - 1000;
        presenter.loadServerTime();
        MainThread.idleUntil(() -> !shown.isEmpty());

        String time = ((ServerTimeBean) shown.get(0)).getTime();
        long at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        assertTrue(time, at >= before && at <= System.currentTimeMillis());
        List<StubCall> calls = StubServer.get().calls("/App4Android_InfoPage.aspx");
        assertEquals("1", calls.get(calls.size() - 1).param("t"));
    }

    @Test
    public void aLoginTheServerCantReadIsSentAgainInTheServersMode() {
        StubServer server = StubServer.get();
        // Only the calls from this index on belong to this test.
        int seen = server.calls("/App4DoInfoNewPage.aspx").size();
        server.setEncryptMode(2);
        try {
            UserInfoDto user = new UserInfoDto();
            user.setUsername("writer1");
            user.setPassword("secret");
            presenter.login(user, "2026-12-16 10:00:00");
            MainThread.idleUntil(() -> !shown.isEmpty());
        } finally {
            server.setEncryptMode(1);
        }

        List<StubCall> calls = server.calls("/App4DoInfoNewPage.aspx");
        assertEquals(seen + 2, calls.size());
        StubCall first = calls.get(seen);
        StubCall second = calls.get(seen + 1);
        // The first attempt, on the main host, is refused with -9. The repeat goes to the spare
        // host in mode 2 with num=2, and it is not refused that way.
        assertEquals(Integer.valueOf(-9), first.code);
        assertFalse(first.spare);
        assertTrue(second.spare);
        assertEquals(2, second.mode);
        assertEquals("2", second.param("num"));
        assertNotEquals(Integer.valueOf(-9), second.code);
        // The mode the server used is kept in preferences under SP_ENMODE, where it replaces the
        // default of 1.
        assertEquals(2, SpHelper.getDefault().getInt("SP_ENMODE", 1));
    }
}
