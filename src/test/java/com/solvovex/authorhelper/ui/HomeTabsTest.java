/*
 * Exercises two tabs of MainActivity against a stub server: the statistics tab (rbShop) and the
 * news tab (rbMessage). A third test checks that the content view holds a single child after the
 * activity is recreated. Books are written through Shelf before the screen opens, so the server
 * already has them when the tab asks. firstRow clicks a tab and waits for the visible fragment's
 * list to show a row. The tests then change book fields on the server through BookEndpoints.desk()
 * and post "10002" on the default EventBus, which is followed by a reload, so the new values
 * appear without reopening the screen.
 */
package com.solvovex.authorhelper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvovex.authorhelper.AppRun;
import com.solvovex.authorhelper.MainThread;
import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.ui.activity.MainActivity;
import com.solvovex.authorhelper.ui.activity.NewlyChapterActivity;
import com.solvovex.authorhelper.ui.activity.WebActivity;
import com.solvovex.stubserver.BookDesk;
import com.solvovex.stubserver.BookEndpoints;
import com.solvovex.stubserver.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** The statistics tab, the news tab and its review report, run from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    /** A book of the author's with one chapter of this text, written on the server as the editor would; its id. */
    private static int book(String author, String chapter) {
        // Shelf.book creates the book on the server for this author. The chapter goes into volume
        // 100, and the novel id, held as a string, is parsed into the int that the server lookups
        // take.
        Shelf shelf = new Shelf(author, Shelf.book(author, "星河"));
        shelf.chapter(shelf.volume("第一卷", 100), "第一章", chapter);
        return Integer.parseInt(shelf.novelId);
    }

    /** The first row of the tab's list, once the server's answer is shown. */
    private static View firstRow(MainActivity main, int tab) {
        main.findViewById(tab).performClick();
        AppRun.wait(0);
        RecyclerView list = null;
        // The fragment manager can list more than one fragment, so only a visible one's
        // recyclerView is taken, the last one if several are visible. If none is visible, list
        // stays null and the wait below fails.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                list = f.getView().findViewById(R.id.recyclerView);
            }
        }
        // Copied into an effectively final local so that the lambda can read it.
        RecyclerView shown = list;
        MainThread.idleUntil(() -> shown.getChildCount() > 0);
        return shown.getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void statisticsListsTheBooksAndAButtonOpensItsPageWithTheLogin() {
        AppRun.signIn("stats1");
        // Seven characters of chapter text, which the row reports as the word count 7字.
        int id = book("stats1", "一二三四五六七");
        BookDesk.Book book = BookEndpoints.desk().book(id);
        book.qianYue = 1; // signed: a second button, 申请稿酬
        MainActivity main = AppRun.open(MainActivity.class, new Intent());
        View row = firstRow(main, R.id.rbShop);
        assertEquals("星河", text(row, R.id.tv_novelname));
        assertEquals("笔名", text(row, R.id.tv_authorname));
        assertEquals("总点击:0", text(row, R.id.tv_hits));
        assertEquals("7字", text(row, R.id.tv_wordcount));
        assertEquals("连载", text(row, R.id.tv_listsort));
        // The date cell expects today's day of month followed by 日, since the book was written
        // moments before.
        assertEquals(Calendar.getInstance().get(Calendar.DATE) + "日", text(row, R.id.tv_data));
        assertEquals("稿酬总览", text(row, R.id.item_tv_0));
        assertEquals("申请稿酬", text(row, R.id.item_stv_1));

        // The first button starts WebActivity titled 稿酬总览. Its loaded URL carries the novel id and
        // the signed-in user's name, password and identity, and ends with a sign parameter whose
        // value the test does not check.
        row.findViewById(R.id.item_linear_0).performClick();
        Intent page = AppRun.next(main);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("稿酬总览", page.getStringExtra("title"));
        WebActivity web = AppRun.open(WebActivity.class, page);
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(StubServer.get().baseUrl() + "/RoyaltyView.aspx?novelid=" + id
                + "&userId=stats1&Password=pwd-stats1&userIdentity=uit-stats1&sign="));

        // These fields are changed on the server only, so the app can show them only after the
        // reload triggered below.
        book.hits = 1234;
        book.qianYue = 2; // not signed: 稿酬总览 alone
        EventBus.getDefault().post("10002"); // the reload the app sends after a publish
        // The row's parent is the list itself; after the reload the test rereads child 0 instead
        // of relying on the old row view.
        RecyclerView list = (RecyclerView) row.getParent();
        MainThread.idleUntil(() -> text(list.getChildAt(0), R.id.tv_hits).equals("总点击:1234"));
        // Without a signed contract the second button is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.item_stv_1).getVisibility());
    }

    @Test
    public void newsListsTheFlaggedChapterOpensItAndTakesAReviewReport() throws InterruptedException {
        AppRun.signIn("news1");
        // The chapter text contains 赌博, which the row below reports as a sensitive word, so the
        // book appears in the news tab.
        int id = book("news1", "他去赌博了");
        MainActivity main = AppRun.open(MainActivity.class, new Intent());
        View row = firstRow(main, R.id.rbMessage);
        assertEquals("《星河》", text(row, R.id.tv_novelName));
        assertEquals("危险章节：第一章", text(row, R.id.tv_nodeName));
        assertTrue(text(row, R.id.tv_info).contains("含敏感词：赌博"));

        row.findViewById(R.id.tv_writing).performClick();
        Intent chapter = AppRun.next(main);
        assertEquals(NewlyChapterActivity.class.getName(), chapter.getComponent().getClassName());
        // The intent carries tag 2 and the book id as a string. The editor then loads the flagged
        // chapter's title and body, which the test waits for.
        assertEquals(2, chapter.getIntExtra("tag", 0));
        assertEquals(String.valueOf(id), chapter.getStringExtra("bookId"));
        NewlyChapterActivity editor = AppRun.open(NewlyChapterActivity.class, chapter);
        EditText body = editor.findViewById(R.id.edit_msg);
        MainThread.idleUntil(() -> body.getText().toString().equals("他去赌博了"));
        assertEquals("第一章", ((EditText) editor.findViewById(R.id.chapter_name)).getText().toString());

        // Three reports are sent in order: one under the 10-character floor, one of 401
        // characters, and one valid report. Each toast is awaited before the next attempt, and
        // only the third reaches the server, as the single recorded call below shows.
        String[] reports = {"太短了", "长".repeat(401), "这一章写的是主角戒赌的经过，并无宣扬之意。"};
        String[] toasts = {"章节审核报告字数不能少于10字！", "章节审核报告字数不能多于400字！", "提审成功，请等待审核"};
        row.findViewById(R.id.tv_stateName).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        for (int i = 0; i < reports.length; i++) {
            Thread.sleep(1000); // a person's taps on the button, which takes one tap a second
            ((EditText) popup.findViewById(R.id.et_comment)).setText(reports[i]);
            popup.findViewById(R.id.stv_pos).performClick();
            String toast = toasts[i];
            MainThread.idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        }
        // The accepted report closes the popup. Reopening the tab then shows the row as 审核中 with
        // its button disabled.
        assertFalse(popup.isShowing());
        assertEquals(1, StubServer.get().calls("/App4DangerNode4Author.aspx").size());
        View reloaded = firstRow(main, R.id.rbMessage);
        MainThread.idleUntil(() -> text(reloaded, R.id.tv_stateName).equals("审核中"));
        assertFalse(reloaded.findViewById(R.id.tv_stateName).isEnabled());
    }

    @Test
    public void aRecreatedMainScreenShowsOneSetOfTabs() {
        AppRun.signIn("tabs1");
        // setup() followed by recreate() builds the activity twice. After the rebuild, content
        // must hold one child, which shows the tabs were not added a second time.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().recreate().get();
        AppRun.wait(0);
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.content)).getChildCount());
    }

    @Test
    public void newsEmptiedByAFixedChapterDropsTheRowAndShowsItsMessage() {
        AppRun.signIn("news2");
        // The book is wrapped again with its server record so that the shelf can call endpoints
        // for it.
        Shelf shelf = new Shelf("news2", BookEndpoints.desk().book(book("news2", "他去赌博了")));
        MainActivity main = AppRun.open(MainActivity.class, new Intent());
        RecyclerView list = (RecyclerView) firstRow(main, R.id.rbMessage).getParent();
        // The first chapter's server ids are read back so that the rewrite targets the same node
        // and volume.
        java.util.Map<String, Object> chapter = SendChapterActivityTest.chapters(shelf).get(0);
        // The chapter is rewritten through App4WriteChapter, with its title and body passed
        // through Shelf.b64; the new body no longer contains the flagged word.
        shelf.ask("/App4WriteChapter.aspx", "tag", "2", "nodeid", "" + chapter.get("NovelNodeID"),
                "ddlnovelvolume", "" + chapter.get("NovelVolumeID"), "checkpublictime", "0",
                "txtnodetitle", Shelf.b64("第一章"), "txtnodecontent", Shelf.b64("他回家了"));
        EventBus.getDefault().post("10002"); // the reload the app sends after a publish
        // linear_msg sits two levels above the list. The test waits until it is visible and the
        // list has no rows left.
        View message = ((View) list.getParent().getParent()).findViewById(R.id.linear_msg);
        MainThread.idleUntil(() -> message.getVisibility() == View.VISIBLE && list.getChildCount() == 0);
    }
}
