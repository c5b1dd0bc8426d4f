/*
 * Tests of SendChapterActivity and SendResultActivity. form writes a new chapter in
 * NewlyChapterActivity, picks the book's only volume and follows to the publish form. send taps
 * send, waits for the form to finish and follows to the result screen. chapters reads the first
 * volume's chapter list back through Shelf.ask. The tests cover publishing now with sharing,
 * publishing at a later time with printing, and the signing prompt after 20000 characters. wheel
 * and collect find the NumberPickers in the time dialog.
 */
package com.solvovex.authorhelper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.solvovex.authorhelper.AppRun;
import com.solvovex.authorhelper.MainThread;
import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.ui.activity.NewlyChapterActivity;
import com.solvovex.authorhelper.ui.activity.SendChapterActivity;
import com.solvovex.authorhelper.ui.activity.SendResultActivity;
import com.solvovex.authorhelper.ui.activity.SignContractActivity;
import com.solvovex.stubserver.StubCall;
import com.solvovex.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** A chapter published now or at a chosen hour; the result screen, sharing and the signing prompt. */
@RunWith(RobolectricTestRunner.class)
public class SendChapterActivityTest {

    /** The publish form for a new chapter written in the editor of {@code book}, in its first volume. */
    static SendChapterActivity form(Shelf book, String title, String text) throws Exception {
        NewlyChapterActivity editor = AppRun.open(NewlyChapterActivity.class,
                new Intent().putExtra("tag", 4).putExtra("bookId", book.novelId).putExtra("bookName", "星河"));
        // picker waits for exactly one volume, so the book must have exactly one.
        NewlyChapterActivityTest.pick(NewlyChapterActivityTest.picker(editor, 1), 0);
        ((EditText) editor.findViewById(R.id.chapter_name)).setText(title);
        ((EditText) editor.findViewById(R.id.edit_msg)).setText(text);
        editor.findViewById(R.id.img_action_release).performClick();
        return AppRun.follow(editor);
    }

    /**
     * Precondition: the form is filled. It returns the result screen that the form starts on
     * finishing.
     */
    static SendResultActivity send(SendChapterActivity form) throws Exception {
        form.findViewById(R.id.btn_send).performClick();
        MainThread.idleUntil(form::isFinishing);
        return AppRun.follow(form);
    }

    /** The chapters of the book's first volume as the server lists them. */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> chapters(Shelf book) {
        // Throws if the server lists no volume.
        Map<String, Object> list = (Map<String, Object>) book.ask("/App4GetNodeList.aspx").data;
        return (List<Map<String, Object>>) ((List<Map<String, Object>>) list.get("volumes")).get(0).get("NodeList");
    }

    @Test
    public void aChapterPublishedNowShowsOnTheResultScreenWhichSharesTheBook() throws Exception {
        Shelf book = new Shelf(AppRun.signIn("writer11i").id, "星河");
        book.volume("第一卷", 101);
        SendChapterActivity form = form(book, "第一章", "天色已晚，他推门而入。");
        // Waits for the public-check row before sending.
        MainThread.idleUntil(() -> form.findViewById(R.id.linear_checkPublic).getVisibility() == View.VISIBLE);
        SendResultActivity result = send(form);

        assertEquals(true, chapters(book).get(0).get("NN_IsPublish"));
        assertEquals("星河", ((android.widget.TextView) result.findViewById(R.id.tv_bookname)).getText().toString());
        assertEquals(R.mipmap.author_logo, AppRun.loadedImage(result.findViewById(R.id.img_picture))); // no cover yet
        // The share item opens a chooser that wraps the share intent, whose text is the book's
        // page URL built from novelId.
        shadowOf(result).clickMenuItem(R.id.action_shear);
        Intent chooser = AppRun.next(result);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://wap.novels.example/book/" + book.novelId + ".html", share.getStringExtra(Intent.EXTRA_TEXT));
        android.widget.Button leave = result.findViewById(R.id.btn_share);
        assertEquals("返回", leave.getText().toString());
        leave.performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife takes the next tap once this has run
        assertTrue(result.isFinishing());
    }

    @Test
    public void aChapterScheduledForAnHourIsPrintedThenAndNotBefore() throws Exception {
        Shelf book = new Shelf(AppRun.signIn("writer11j").id, "星河");
        book.volume("第一卷", 101);
        SendChapterActivity form = form(book, "第二章", "明天再见。");
        // Turns on the chosen publish time and printing before the time dialog is opened.
        form.findViewById(R.id.switch_checkPublicTime).performClick();
        form.findViewById(R.id.switch_checkIsPrinting).performClick();
        form.findViewById(R.id.linear_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        Calendar later = Calendar.getInstance();
        // One year ahead, so the chapter cannot be published by now.
        later.add(Calendar.YEAR, 1);
        NumberPicker year = wheel(picker.getWindow().getDecorView(), 0);
        // The change listener is called directly, because NumberPicker.setValue does not notify
        // it.
        shadowOf(year).getOnValueChangeListener().onValueChange(year, year.getValue(), later.get(Calendar.YEAR));
        AppRun.tap("确定");
        send(form);

        Map<String, Object> chapter = chapters(book).get(0);
        assertEquals(false, chapter.get("NN_IsPublish"));
        // Only the day part of the stored date is compared.
        assertTrue(((String) chapter.get("NN_PublicDate")).startsWith(new SimpleDateFormat("yyyy-MM-dd").format(later.getTime())));
        List<StubCall> calls = StubServer.get().calls("/App4WriteChapter.aspx");
        // The last write call to the server holds the printing flag.
        String sent = calls.get(calls.size() - 1).json;
        assertTrue(sent, sent.contains("\"checkisprinting\":\"1\""));
    }

    @Test
    public void twentyThousandWordsOfABookThatMaySignBringTheSigningPromptOnce() throws Exception {
        Shelf book = new Shelf(AppRun.signIn("writer11k").id, "星河");
        // Gives the book category 1/11 and tag 1 and leaves it unpublished, which later blocks
        // sharing.
        book.ask("/App4WriteBook.aspx", "ddlparentcategory", "1", "ddlsubcategory", "11", "chekboxlist4tag", "1", "checkpublish", "0");
        book.volume("第一卷", 101);
        // A body of exactly 20000 characters.
        SendResultActivity result = send(form(book, "第一章", new String(new char[20000]).replace('\0', '字')));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());

        shadowOf(result).clickMenuItem(R.id.action_shear);
        ShadowLooper.idleMainLooper();
        // Sharing an unpublished book only shows a toast.
        assertEquals("书籍未发布，不能分享！", ShadowToast.getTextOfLatestToast());
        prompt.findViewById(R.id.img_sign_up).performClick();
        assertEquals(SignContractActivity.class.getName(), AppRun.next(result).getComponent().getClassName());

        // Reopening the result screen with the same intent shows no new dialog, so the latest
        // dialog is still the first prompt.
        AppRun.open(SendResultActivity.class, result.getIntent());
        assertEquals(prompt, ShadowDialog.getLatestDialog());
    }

    /** The n-th NumberPicker under a view. */
    static NumberPicker wheel(View root, int n) {
        // Depth-first, in child order; throws if fewer than n + 1 pickers are found.
        List<NumberPicker> found = new java.util.ArrayList<>();
        collect(root, found);
        return found.get(n);
    }

    static void collect(View v, List<NumberPicker> found) {
        // A NumberPicker is itself a ViewGroup, so this branch keeps the search from descending
        // into it.
        if (v instanceof NumberPicker) found.add((NumberPicker) v);
        else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), found);
        }
    }
}
