/*
 * Tests of NewlyChapterActivity, the chapter editor, on books set up with Shelf. A chapter is
 * opened either from the EditChapterActivity catalogue or by starting the editor directly with tag
 * 4, bookId and bookName extras. The tests cover undo and redo, the locked view of a chapter with
 * no volume, and the volume picker dialog with its Cancel and new-volume buttons. They also cover
 * the draft saved on back and the checks made before publishing. Publishing starts
 * SendChapterActivity, whose intent extras are checked here. picker and pick are also used by
 * SendChapterActivityTest.
 */
package com.solvovex.authorhelper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvovex.authorhelper.AppRun;
import com.solvovex.authorhelper.MainThread;
import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.model.LocalChapterDbManager;
import com.solvovex.authorhelper.model.LocalChapterModel;
import com.solvovex.authorhelper.ui.activity.EditChapterActivity;
import com.solvovex.authorhelper.ui.activity.NewlyChapterActivity;
import com.solvovex.authorhelper.ui.activity.SendChapterActivity;
import com.solvovex.authorhelper.ui.fragment.chapter.BookCharterFragment;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.solvovex.authorhelper.ui.activity.NewlyVolumesActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A chapter opened from the catalogue, edited, undone and redone; a new chapter and its draft. */
@RunWith(RobolectricTestRunner.class)
public class NewlyChapterActivityTest {

    /**
     * Reads the text of a TextView under the given view, usually the window's decor view.
     */
    static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the catalogue, unfolds volume {@code group} and taps its first chapter: the editor. */
    static NewlyChapterActivity openChapter(Shelf book, int group) throws Exception {
        EditChapterActivity catalogue = AppRun.open(EditChapterActivity.class, book.intent());
        RecyclerView list = EditChapterActivityTest.list(catalogue, BookCharterFragment.class);
        // Waits for the catalogue to hold more than group rows, so the volume row can be tapped.
        MainThread.idleUntil(() -> list.getAdapter().getItemCount() > group);
        EditChapterActivityTest.row(list, group, R.id.tv_id_name);
        // Tapping the volume row unfolds it, which makes group + 1 its first chapter.
        list.getChildAt(group).performClick();
        EditChapterActivityTest.row(list, group + 1, R.id.tv_name);
        list.getChildAt(group + 1).performClick();
        return AppRun.follow(catalogue);
    }

    @Test
    public void aPublishedChapterOpensForEditingWithUndoAndRedo() throws Exception {
        // One volume numbered 101 holding one chapter.
        Shelf book = new Shelf(AppRun.signIn("writer11c").id, "星河");
        book.chapter(book.volume("第一卷", 101), "第一章", "天色已晚。");
        NewlyChapterActivity editor = openChapter(book, 0);
        View screen = editor.getWindow().getDecorView();
        // The chapter body loads after the screen opens.
        MainThread.idleUntil(() -> text(screen, R.id.edit_msg).equals("天色已晚。"));
        assertEquals("第一章", text(screen, R.id.chapter_name));
        assertEquals("第一卷", text(screen, R.id.tv_volume));

        EditText body = editor.findViewById(R.id.edit_msg);
        // The append is one edit: undo takes it back and redo puts it back whole.
        body.getText().append("他推门而入。");
        editor.findViewById(R.id.img_action_undo).performClick();
        assertEquals("天色已晚。", text(screen, R.id.edit_msg));
        editor.findViewById(R.id.img_action_redo).performClick();
        assertEquals("天色已晚。他推门而入。", text(screen, R.id.edit_msg));

        // An existing chapter is sent with tag "2"; a new one is sent with "1", as the
        // next-but-one test shows.
        editor.findViewById(R.id.img_action_release).performClick();
        Intent send = AppRun.next(editor);
        assertEquals(SendChapterActivity.class.getName(), send.getComponent().getClassName());
        assertEquals("2", send.getStringExtra("tag"));
        SendChapterActivityTest.send(AppRun.open(SendChapterActivity.class, send));
        // 11 is the character count of the edited body, both full stops included (5 + 6).
        assertEquals(11, SendChapterActivityTest.chapters(book).get(0).get("NN_WordCount"));
    }

    @Test
    public void anAutoSavedChapterOpensAsItWasTypedAndLocked() throws Exception {
        Shelf book = new Shelf(AppRun.signIn("writer11d").id, "星河");
        // The chapter's volume is "0".
        book.chapter("0", "无卷之章", "没有分卷的正文。");
        NewlyChapterActivity editor = openChapter(book, 0);
        View screen = editor.getWindow().getDecorView();
        MainThread.idleUntil(() -> text(screen, R.id.edit_msg).equals("没有分卷的正文。"));
        assertEquals("无卷之章", text(screen, R.id.chapter_name));
        // Such a chapter is shown read-only, with no volume row and no publish action.
        assertFalse(editor.findViewById(R.id.edit_msg).isEnabled());
        assertEquals(View.GONE, editor.findViewById(R.id.linear_volumes).getVisibility());
        assertFalse(editor.findViewById(R.id.img_action_release).isShown());
    }

    /** The volume picker: taps the tv_volume row and waits for its dialog to list {@code count} volumes. */
    static AlertDialog picker(NewlyChapterActivity editor, int count) {
        editor.findViewById(R.id.tv_volume).performClick();
        // Waits on the latest dialog being shown with exactly count rows; isShowing keeps an
        // earlier, closed picker from matching.
        MainThread.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().getListView().getCount() == count);
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Picks and closes with OK.
     */
    static void pick(AlertDialog dialog, int item) {
        pick(dialog, item, DialogInterface.BUTTON_POSITIVE);
    }

    /** Picks the item and closes the dialog with {@code button}. */
    static void pick(AlertDialog dialog, int item, int button) {
        // Selects the row, closes with the button, then runs the main looper so posted updates
        // such as tv_volume land before any assertion.
        org.robolectric.Shadows.shadowOf(dialog).clickOnItem(item);
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aNewChapterTakesAVolumeOfTheBook() throws Exception {
        Shelf book = new Shelf(AppRun.signIn("writer11e").id, "星河");
        String volumeId = book.volume("第一卷", 101);
        book.volume("第二卷", 102);
        EditChapterActivity catalogue = AppRun.open(EditChapterActivity.class, book.intent());
        RecyclerView list = EditChapterActivityTest.list(catalogue, BookCharterFragment.class);
        MainThread.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // newBookButton opens the editor for a new chapter.
        catalogue.newBookButton.performClick();
        NewlyChapterActivity editor = AppRun.follow(catalogue);
        ((EditText) editor.findViewById(R.id.chapter_name)).setText("第一章 出发");
        ((EditText) editor.findViewById(R.id.edit_msg)).setText("清晨，他出发了。");

        // Item 0 is the first volume, whose id is sent as ddlNovelVolume.
        pick(picker(editor, 2), 0);
        assertEquals("第一卷", text(editor.getWindow().getDecorView(), R.id.tv_volume));
        editor.findViewById(R.id.img_action_release).performClick();
        Intent send = AppRun.next(editor);
        assertEquals("1", send.getStringExtra("tag"));
        assertEquals(volumeId, send.getStringExtra("ddlNovelVolume"));
        assertEquals("第一章 出发", send.getStringExtra("txtNodeTitle"));
    }

    @Test
    public void aVolumePickedButCancelledIsNotTheOnePublished() throws Exception {
        Shelf book = new Shelf(AppRun.signIn("writer11m").id, "星河");
        book.volume("第一卷", 101);
        book.volume("第二卷", 102);
        // Tag 4 with bookId and bookName opens an empty editor for the book.
        NewlyChapterActivity editor = AppRun.open(NewlyChapterActivity.class,
                new Intent().putExtra("tag", 4).putExtra("bookId", book.novelId).putExtra("bookName", "星河"));
        // OK on item 0 sets the first volume. Item 1 then closed with Cancel, and a picker
        // cancelled with nothing picked, both must leave it.
        pick(picker(editor, 2), 0);
        pick(picker(editor, 2), 1, DialogInterface.BUTTON_NEGATIVE);
        picker(editor, 2).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("第一卷", text(editor.getWindow().getDecorView(), R.id.tv_volume));

        ((EditText) editor.findViewById(R.id.chapter_name)).setText("第一章");
        ((EditText) editor.findViewById(R.id.edit_msg)).setText("清晨，他出发了。");
        editor.findViewById(R.id.img_action_release).performClick();
        SendChapterActivityTest.send(AppRun.follow(editor));
        // chapters reads the first volume, so one chapter there shows it went to the first volume.
        assertEquals(1, SendChapterActivityTest.chapters(book).size()); // in the first volume
    }

    @Test
    public void withNoVolumeStoredThePickerLoadsThemAndMakesANewOne() throws Exception {
        Shelf book = new Shelf(AppRun.signIn("writer11f").id, "星河");
        book.volume("第一卷", 101);
        NewlyChapterActivity editor = AppRun.open(NewlyChapterActivity.class,
                new Intent().putExtra("tag", 4).putExtra("bookId", book.novelId).putExtra("bookName", "星河"));
        AlertDialog dialog = picker(editor, 1);

        // The neutral button leads to NewlyVolumesActivity, where a second volume numbered 102 is
        // made.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        NewlyVolumesActivity form = AppRun.follow(editor);
        form.findViewById(R.id.newly_volumes_rgp_zpzw).performClick();
        ((EditText) form.findViewById(R.id.volumes_number)).setText("102");
        ((EditText) form.findViewById(R.id.volumes_name)).setText("第二卷");
        form.findViewById(R.id.btn_upload).performClick();
        // After upload the form closes and a picker listing both volumes is shown again.
        MainThread.idleUntil(() -> form.isFinishing() && ShadowAlertDialog.getLatestAlertDialog().getListView().getCount() == 2);
        pick((AlertDialog) ShadowAlertDialog.getLatestAlertDialog(), 1);
        assertEquals("第二卷", text(editor.getWindow().getDecorView(), R.id.tv_volume));
    }

    @Test
    public void leavingWithChangesSavesADraftOnTheDevice() {
        Shelf book = new Shelf(AppRun.signIn("writer11g").id, "星河");
        NewlyChapterActivity editor = AppRun.open(NewlyChapterActivity.class,
                new Intent().putExtra("tag", 4).putExtra("bookId", book.novelId).putExtra("bookName", "星河"));
        ((EditText) editor.findViewById(R.id.chapter_name)).setText("草稿一");
        ((EditText) editor.findViewById(R.id.edit_msg)).getText().append("还没写完的一章");
        // Only the key-down is dispatched; it brings up the save prompt tapped next.
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppRun.tap("保存");

        assertTrue(editor.isFinishing());
        // The draft is the first local row for this book id, holding the typed body and flagged as
        // a draft.
        LocalChapterModel draft = LocalChapterDbManager.getInstance().getLocalChapterDao()
                .queryRaw("WHERE bookId = ?", book.novelId).get(0);
        assertEquals("还没写完的一章", draft.getData());
        assertTrue(draft.getDraftsFlag());
    }

    /** Taps publish and gives the toast it shows; no screen may follow. */
    static String refused(NewlyChapterActivity editor, String title, String text) {
        ((EditText) editor.findViewById(R.id.chapter_name)).setText(title);
        ((EditText) editor.findViewById(R.id.edit_msg)).setText(text);
        editor.findViewById(R.id.img_action_release).performClick();
        // A refusal must start no screen, so the toast is the only result.
        assertEquals(null, AppRun.next(editor));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void publishingWantsAVolumeATitleUpTo32AndABodyUpTo20000() {
        Shelf book = new Shelf(AppRun.signIn("writer11l").id, "星河");
        book.volume("第一卷", 101);
        NewlyChapterActivity editor = AppRun.open(NewlyChapterActivity.class,
                new Intent().putExtra("tag", 4).putExtra("bookId", book.novelId).putExtra("bookName", "星河"));
        // Refused first because no volume has been picked yet.
        assertEquals("请选择分卷", refused(editor, "第一章", "正文"));
        pick(picker(editor, 1), 0);
        // 33 copies of one character, one over the 32 limit; the body check below uses 20001, one
        // over 20000.
        assertEquals("标题不能超过32个字！", refused(editor, new String(new char[33]).replace('\0', '题'), "正文"));
        assertEquals("章节字数不能多于2万字！", refused(editor, "第一章", new String(new char[20001]).replace('\0', '字')));
    }
}
