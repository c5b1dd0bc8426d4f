/*
 * Checks MainActivity's writing tab against state placed on the server through Shelf, BookDesk,
 * AppEndpoints and StubServer. It covers the create-a-book panel and the book cards with their
 * state, the live-class popup and how closing it is remembered, the e-contract reminder that opens
 * a signing page, and the update offer. pull() refreshes the list by a drag from its top,
 * inDialog() finds a view in any dialog still showing, and opened() opens the main screen and
 * waits for a given number of cards.
 */
package com.solvovex.authorhelper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import org.robolectric.RuntimeEnvironment;

import com.solvovex.authorhelper.AppRun;
import com.solvovex.authorhelper.MainThread;
import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.ui.activity.MainActivity;
import com.solvovex.stubserver.AccountStore;
import com.solvovex.stubserver.AppEndpoints;
import com.solvovex.stubserver.BookDesk;
import com.solvovex.stubserver.BookEndpoints;
import com.solvovex.stubserver.StubServer;
import com.solvovex.util.SpHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** The writing tab. */
@RunWith(RobolectricTestRunner.class)
public class WritingTabTest {

    /**
     * A finger pulls the list down from its top. Robolectric draws no frames, so the spinner's
     * animation, at whose end the widget calls its listener, is stood in for by that call.
     */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        long t = SystemClock.uptimeMillis();
        // The drag runs down the horizontal middle of the layout.
        float x = layout.getWidth() / 2f;
        // The finger goes down 10 px from the top, where the list cannot scroll further up.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Twenty moves of 60 px each, from 60 to 1200, take the finger far past the distance that
        // starts a refresh.
        for (int y = 60; y <= 1200; y += 60) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, x, 1200, 0));
        // The spinner is on after release, so the gesture crossed the refresh threshold.
        assertTrue(layout.isRefreshing());
        // The listener is kept in the private field mListener, so it is read by reflection and
        // called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** The view with this id in a shown dialog, or null. */
    @SuppressWarnings("unchecked")
    static <T extends View> T inDialog(int id) {
        // getShownDialogs also keeps dialogs that have since closed, so only those still showing
        // are searched.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) return (T) dialog.findViewById(id);
        }
        return null;
    }

    private static RecyclerView opened(int books) {
        MainActivity main = AppRun.open(MainActivity.class, new Intent());
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // Waits until the list holds exactly as many cards as the account has books.
        MainThread.idleUntil(() -> list.getChildCount() == books);
        AppRun.wait(100);
        return list;
    }

    @Test
    public void listsTheBooksWithTheirStateOrOffersToCreateOne() throws Exception {
        AccountStore.Account author = AppRun.signIn("b1writer");
        MainActivity main = AppRun.open(MainActivity.class, new Intent());
        View create = main.findViewById(R.id.linear_create_book);
        // A new account with no books gets the create-a-book panel.
        MainThread.idleUntil(() -> create.getVisibility() == View.VISIBLE);

        // The book is added on the server after the screen loaded, so it appears only after the
        // pull refreshes the list.
        Shelf.book(author.id, "星河长歌");
        pull(main.findViewById(R.id.refreshLayout));
        RecyclerView list = main.findViewById(R.id.recyclerView);
        MainThread.idleUntil(() -> list.getChildCount() == 1);
        Shelf.book(author.id, "星河短歌");
        // Posting "10002" on EventBus also reloads the list, as the second card appearing shows.
        EventBus.getDefault().post("10002");
        MainThread.idleUntil(() -> list.getChildCount() == 2);
        // Once there are books, the create panel is hidden.
        assertEquals(View.GONE, create.getVisibility());
        View card = list.getChildAt(0);
        assertEquals("星河长歌", ((TextView) card.findViewById(R.id.tv_bookname)).getText().toString());
        assertEquals("未发布", ((TextView) card.findViewById(R.id.tv_bookstatus)).getText().toString());
        // A book with no chapters has zero words, under the 20,000 shown in the state text.
        assertEquals("字数未满2万", ((TextView) card.findViewById(R.id.tv_qian_yue_state)).getText().toString());
        // A book without a cover shows the author_logo image.
        assertEquals(R.mipmap.author_logo, AppRun.loadedImage(card.findViewById(R.id.portrait))); // no cover yet
    }

    @Test
    public void theLiveClassShowsUntilItsEndOnceClosed() {
        AppRun.signIn("b2writer");
        // The live class carries the QQ group 123456 shown in the popup, the date 2099-01-01 and a
        // notice.
        BookEndpoints.desk().setLiveClass(true, "", "123456", "今晚八点", "2099-01-01", "封面须知", 1);
        opened(0);
        MainThread.idleUntil(() -> AppRun.find("QQ群：123456") != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.img_close).performClick();
        assertFalse(popup.isShowing());
        // Closing the popup stores its date under live_time and its notice under sp_notice.
        assertEquals("2099-01-01", SpHelper.getDefault().getString("live_time"));
        assertEquals("封面须知", SpHelper.getDefault().getString("sp_notice"));

        // Comparing call counts shows the second opening, with live_time stored, sends no new
        // request for the live class.
        int asked = StubServer.get().calls("/App4GetLiveClass.aspx").size();
        opened(0);
        assertEquals(asked, StubServer.get().calls("/App4GetLiveClass.aspx").size());
    }

    @Test
    public void theDailyEContractReminderOpensTheSigningPage() {
        AccountStore.Account author = AppRun.signIn("b3writer");
        BookDesk.Book book = Shelf.book(author.id, "待签之书");
        // These fields on the server's book make the reminder appear for it, as finding 《待签之书》
        // below shows.
        book.avType = 1;
        book.avCheck1 = 2;
        book.avCheck2 = 2;
        Application app = RuntimeEnvironment.getApplication();
        // A browser activity with an http ACTION_VIEW filter is registered, so the signing page's
        // intent resolves to an activity.
        ComponentName browser = new ComponentName("org.example.browser", "Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        opened(1);
        // The reminder is found by the book's title, and its button is looked up in the same
        // window.
        AppRun.find("《待签之书》").getRootView().findViewById(R.id.dialog_btn_txhtxx).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        // The signing page is the server's /AuthorInfo2021.aspx with the book's id as novelid.
        assertEquals(StubServer.get().baseUrl() + "/AuthorInfo2021.aspx?novelid=" + book.id, page.getDataString());
        // With no newer release, no update reminder shows next to the e-contract one.
        assertNull(AppRun.find(app.getString(R.string.update_remind)));

        opened(1);
        // The reminder appears only on the first of the two openings.
        assertNull(AppRun.find("《待签之书》"));
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloaded() {
        AccountStore.Account author = AppRun.signIn("b4writer");
        Shelf.book(author.id, "更新之书");
        // A 1.0 release matches the installed version, so the first opening shows no update
        // reminder.
        AppEndpoints.release("1.0", "", StubServer.get().baseUrl() + "/download/AuthorHelper.apk");
        opened(1);
        assertNull(AppRun.find(RuntimeEnvironment.getApplication().getString(R.string.update_remind)));

        // 1.2 is newer, so the next opening offers the update with its two notes.
        AppEndpoints.release("1.2", "修复问题|提速", StubServer.get().baseUrl() + "/download/AuthorHelper.apk");
        opened(1);
        MainThread.idleUntil(() -> AppRun.find("立即更新") != null);
        AppRun.find("立即更新").performClick();
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // The id the app stored for the queued download finds its request, whose URI must be the
        // offered URL.
        long id = SpHelper.getDefault().getLong("downloadId", 0L);
        assertEquals(StubServer.get().baseUrl() + "/download/AuthorHelper.apk",
                shadowOf(shadowOf(downloads).getRequest(id)).getUri().toString());
    }
}
