/*
 * Robolectric tests for a book's settings screen, run against a stub server's book desk.
 * settings() signs in, creates a book with extra field/value pairs, opens the main screen and
 * follows the card's settings button. It waits until the server's title shows, and it sets the
 * author and book fields that onServer() needs to read the stored info back. Tag and category
 * changes go through dialogs found with WritingTabTest.inDialog. Each test waits until a change
 * appears on the server before checking the screen. The editors' text reaches the server as
 * Base64, which decoded() turns back into UTF-8.
 */
package com.solvovex.authorhelper.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvovex.authorhelper.AppRun;
import com.solvovex.authorhelper.MainThread;
import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.ui.activity.BookInfoActivity;
import com.solvovex.authorhelper.ui.activity.EditIntroActivity;
import com.solvovex.authorhelper.ui.activity.MainActivity;
import com.solvovex.authorhelper.view.AnFQNumEditText;
import com.solvovex.authorhelper.view.wheelcity.WheelView;
import com.solvovex.stubserver.AccountStore;
import com.solvovex.stubserver.BookDesk;
import com.solvovex.stubserver.BookEndpoints;
import com.solvovex.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/** A book's settings screen, its tags and category, its introduction and announcement. */
@RunWith(RobolectricTestRunner.class)
public class BookInfoActivityTest {
    /**
     * Filled by settings() and read by onServer().
     */
    private AccountStore.Account author;
    private BookDesk.Book book;

    /** The book's settings, opened from its card on the writing tab, once the server's answer shows. */
    private BookInfoActivity settings(String user, String... fields) throws Exception {
        author = AppRun.signIn(user);
        // fields go to Shelf.book as name/value pairs, for example ddlparentcategory 2 and
        // ddlsubcategory 21.
        book = Shelf.book(author.id, "风起时", fields);
        MainActivity main = AppRun.open(MainActivity.class, new Intent());
        RecyclerView list = main.findViewById(R.id.recyclerView);
        MainThread.idleUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.img_setting).performClick();
        BookInfoActivity settings = AppRun.follow(main);
        TextView title = settings.findViewById(R.id.tv_txtnodetitle);
        // The title changes only once the server's answer is bound, so earlier checks could read
        // defaults.
        MainThread.idleUntil(() -> "风起时".equals(title.getText().toString()));
        return settings;
    }

    /**
     * Reads the book's current info map from the stub, so assertions see what the app actually
     * wrote.
     */
    private Map<?, ?> onServer() {
        return (Map<?, ?>) BookEndpoints.desk().answer("/App4GetBookInfo.aspx", author.id,
                Collections.singletonMap("novelid", String.valueOf(book.id)), "").data;
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theSettingsShowTheServersBookAndChangeItsTagsAndCategory() throws Exception {
        BookInfoActivity settings = settings("c3writer", "ddlparentcategory", "2", "ddlsubcategory", "21");
        assertEquals("笔名", text(settings, R.id.tv_txtauthor));
        assertEquals("都市|都市生活", text(settings, R.id.btn_ddlparentcategory));
        assertEquals("热血", text(settings, R.id.newy_zpbq_tv_1));
        assertEquals("男生主角", text(settings, R.id.tv_ddlsexinfo4novel));
        assertEquals(R.mipmap.author_logo, AppRun.loadedImage(settings.findViewById(R.id.portrait))); // no cover yet

        settings.findViewById(R.id.linear_book_tag).performClick();
        // Waits for the tag dialog and its six rows; the second row is then ticked and confirmed.
        MainThread.idleUntil(() -> WritingTabTest.inDialog(R.id.recyclerView) != null
                && WritingTabTest.<RecyclerView>inDialog(R.id.recyclerView).getChildCount() == 6);
        RecyclerView tags = WritingTabTest.inDialog(R.id.recyclerView);
        tags.getChildAt(1).findViewById(R.id.checkbox).performClick();
        tags.getRootView().findViewById(R.id.btn_ok).performClick();
        // The tag write is confirmed by TagSelectedObj containing the new tag, before the second
        // slot is checked.
        MainThread.idleUntil(() -> String.valueOf(onServer().get("TagSelectedObj")).contains("系统"));
        assertEquals("系统", text(settings, R.id.newy_zpbq_tv_2));

        settings.findViewById(R.id.btn_ddlparentcategory).performClick();
        MainThread.idleUntil(() -> WritingTabTest.inDialog(R.id.wheelcity_country) != null);
        View wheels = WritingTabTest.inDialog(R.id.wheelcity_country).getRootView();
        // the wheels open at the book's category, its row in the middle
        ArrayList<View> current = new ArrayList<>();
        ((WheelView) wheels.findViewById(R.id.wheelcity_city)).getChildAt(2).findViewsWithText(current, "都市生活", View.FIND_VIEWS_WITH_TEXT);
        // Exactly one match in the wheel's third child (index 2) shows the current sub category
        // sits in the middle row.
        assertEquals(1, current.size());
        ((WheelView) wheels.findViewById(R.id.wheelcity_country)).setCurrentItem(0);
        ((WheelView) wheels.findViewById(R.id.wheelcity_city)).setCurrentItem(1);
        // Parent index 0 with sub index 1 writes sub category 12, shown as 玄幻|异世大陆.
        wheels.findViewById(R.id.btn_ok).performClick();
        MainThread.idleUntil(() -> "12".equals(onServer().get("NovelSubCategoryID")));
        assertEquals("玄幻|异世大陆", text(settings, R.id.btn_ddlparentcategory));
    }

    @Test
    public void aBooksSecondTagShowsInTheSecondSlot() throws Exception {
        // chekboxlist4tag 1,2 gives two tags, and the second must land in the second slot.
        BookInfoActivity settings = settings("c2tags", "chekboxlist4tag", "1,2");
        assertEquals("系统", text(settings, R.id.newy_zpbq_tv_2));
    }

    /** Opens the category picker, once the button takes a tap again (one a second); its first wheel. */
    private static WheelView picker(BookInfoActivity settings) throws InterruptedException {
        Thread.sleep(1000);
        settings.findViewById(R.id.btn_ddlparentcategory).performClick();
        MainThread.idleUntil(() -> WritingTabTest.inDialog(R.id.wheelcity_country) != null);
        return WritingTabTest.inDialog(R.id.wheelcity_country);
    }

    /** Confirms the picker; the sub category on the server once the write is answered. */
    private Object confirm(View wheel) {
        // Counts writes before the tap so the wait can pick the new call by its index. A non-null
        // code means the stub has answered that call.
        int writes = StubServer.get().calls("/App4WriteBook.aspx").size();
        wheel.getRootView().findViewById(R.id.btn_ok).performClick();
        MainThread.idleUntil(() -> StubServer.get().calls("/App4WriteBook.aspx").size() > writes
                && StubServer.get().calls("/App4WriteBook.aspx").get(writes).code != null);
        return onServer().get("NovelSubCategoryID");
    }

    @Test
    public void thePickerConfirmedUnmovedKeepsTheBooksCategory() throws Exception {
        BookInfoActivity settings = settings("c3keep", "ddlparentcategory", "2", "ddlsubcategory", "21");
        assertEquals("21", confirm(picker(settings))); // the first sub category of the second parent
        // Each picker call sleeps a second first, so these three confirms stay clear of the
        // button's guard.
        WheelView parents = picker(settings);
        parents.setCurrentItem(0);
        // Moving the first wheel to index 0 and confirming writes 11, the first sub category of
        // the first parent.
        assertEquals("11", confirm(parents));
        assertEquals("11", confirm(picker(settings))); // the first parent
    }

    @Test
    public void aFinishedBooksTagsStay() throws Exception {
        // ddlfinishstate 1 marks the book finished, so tapping the tags only shows a toast.
        BookInfoActivity settings = settings("c3finished", "ddlfinishstate", "1");
        settings.findViewById(R.id.linear_book_tag).performClick();
        AppRun.wait(10);
        assertEquals("完结作品不允许修改！", ShadowToast.getTextOfLatestToast());
        // No tag dialog is opened.
        assertEquals(null, WritingTabTest.inDialog(R.id.recyclerView));
    }

    @Test
    public void theIntroductionAndTheAnnouncementAreSentForReview() throws Exception {
        BookInfoActivity settings = settings("c4writer");
        settings.findViewById(R.id.book_info_linear_zpjj).performClick();
        EditIntroActivity intro = AppRun.follow(settings);
        AnFQNumEditText edit = intro.findViewById(R.id.edit_introduction);
        // The introduction text is shared with NewlyBookActivityTest.
        edit.editText.setText(NewlyBookActivityTest.INTRO);
        intro.findViewById(R.id.btn_ok).performClick();
        MainThread.idleUntil(intro::isFinishing);
        assertEquals("信息提交成功，请等待审核！", ShadowToast.getTextOfLatestToast());
        // The server keeps the introduction as Base64, so it is decoded before comparing.
        assertEquals(NewlyBookActivityTest.INTRO, decoded(onServer().get("N_NovelIntro")));

        settings.findViewById(R.id.book_info_linear_fbgg).performClick();
        EditIntroActivity notice = AppRun.follow(settings);
        // The same editor class serves the announcement, under its own title.
        assertEquals("作品公告", text(notice, R.id.tv_title));
        ((AnFQNumEditText) notice.findViewById(R.id.edit_introduction)).editText.setText("本周起每日两更。".repeat(8));
        notice.findViewById(R.id.btn_ok).performClick();
        MainThread.idleUntil(notice::isFinishing);
        // The typed announcement is 8 × 8 = 64 characters, and only its first 60 reach the server.
        assertEquals("本周起每日两更。".repeat(8).substring(0, 60), decoded(onServer().get("N_Announcement")));
    }

    /**
     * Decodes standard Base64 and reads the bytes as UTF-8.
     */
    private static String decoded(Object b64) {
        return new String(java.util.Base64.getDecoder().decode(String.valueOf(b64)), java.nio.charset.StandardCharsets.UTF_8);
    }
}
