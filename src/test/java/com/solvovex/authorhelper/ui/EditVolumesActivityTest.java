/*
 * Drives a book's volume screens through Robolectric. The first test reaches the volume list from
 * the catalogue's header button, adds a volume through the form, then edits an existing one. The
 * second test deletes volumes from the catalogue's own chapter fragment. Each test builds its own
 * book with Shelf, opens EditChapterActivity with the book's intent, and follows each click to the
 * next activity with AppRun.follow. The test waits on the list's adapter count, or on a row's
 * text, before reading rows. Each test ends by counting the volumes that VolumesDbManager holds
 * for the book id, so both the screen and the database are checked.
 */
package com.solvovex.authorhelper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.solvovex.authorhelper.AppRun;
import com.solvovex.authorhelper.MainThread;
import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.model.VolumesDbManager;
import com.solvovex.authorhelper.ui.activity.EditChapterActivity;
import com.solvovex.authorhelper.ui.activity.EditVolumesActivity;
import com.solvovex.authorhelper.ui.activity.NewlyVolumesActivity;
import com.solvovex.authorhelper.ui.fragment.chapter.BookCharterFragment;
import com.solvovex.authorhelper.view.AnFQNumEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A book's volume list; a volume made and edited; an empty volume deleted, a full one refused. */
@RunWith(RobolectricTestRunner.class)
public class EditVolumesActivityTest {

    /**
     * Fills in and submits the volume form. A type of 0 leaves the form's current type alone; any
     * other value is a view id that is clicked first. The intro goes into the inner editText of
     * the AnFQNumEditText. Because btn_upload is clicked last, every call ends in a submit attempt
     * whose outcome the caller must check.
     */
    static void fill(NewlyVolumesActivity form, int type, String number, String name, String intro) {
        if (type != 0) form.findViewById(type).performClick();
        ((EditText) form.findViewById(R.id.volumes_number)).setText(number);
        ((EditText) form.findViewById(R.id.volumes_name)).setText(name);
        ((AnFQNumEditText) form.findViewById(R.id.edit_msg)).editText.setText(intro);
        form.findViewById(R.id.btn_upload).performClick();
    }

    @Test
    public void theVolumeListMakesAndEditsVolumes() throws Exception {
        // Each test signs in under its own account name and builds its own book, and the list
        // counts below are read against this book.
        Shelf book = new Shelf(AppRun.signIn("writer11m").id, "星河");
        book.volume("第一卷", 101);
        EditChapterActivity catalogue = AppRun.open(EditChapterActivity.class, book.intent());
        catalogue.findViewById(R.id.header_right_img2).performClick();
        EditVolumesActivity volumes = AppRun.follow(catalogue);
        RecyclerView list = volumes.findViewById(R.id.recyclerView);
        // The test waits for exactly one row before reading it; the row text joins the volume
        // number and name, as in 101：第一卷.
        MainThread.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("101：第一卷", EditChapterActivityTest.row(list, 0, R.id.tv_id_name));

        volumes.findViewById(R.id.btn_newy_volumes).performClick();
        NewlyVolumesActivity form = AppRun.follow(volumes);
        // The number 99 is below the range the toast names, so the submit is refused and the form
        // stays open; the type button in newly_volumes_rgp_zpxg is clicked before filling.
        fill(form, R.id.newly_volumes_rgp_zpxg, "99", "番外", "");
        ShadowLooper.idleMainLooper();
        assertEquals("只能在100-999之间！", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.volumes_number)).setText("1000");
        // The field does not keep 1000 as typed: it reads back 100, with only the first three
        // characters kept.
        assertEquals("100", ((EditText) form.findViewById(R.id.volumes_number)).getText().toString());
        // Passing 0 keeps the type chosen above; 900 is inside the range, so this submit saves and
        // the new volume becomes the second row.
        fill(form, 0, "900", "番外", "主角的少年时代");
        MainThread.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("900：番外", EditChapterActivityTest.row(list, 1, R.id.tv_id_name));
        // The intro is shown with its label prefix in front of the text.
        assertEquals("简介 ：主角的少年时代", EditChapterActivityTest.row(list, 1, R.id.tv_intro));

        // Tapping the first row's linear_view opens the same form again, this time filled with
        // that volume's data.
        list.getChildAt(0).findViewById(R.id.linear_view).performClick();
        NewlyVolumesActivity edit = AppRun.follow(volumes);
        assertEquals("第一卷", ((EditText) edit.findViewById(R.id.volumes_name)).getText().toString());
        // Resubmitting with the same number 101 and a new name changes the volume in place. The
        // row count stays at two, so the test waits on row 0's text instead, and the database
        // still holds two volumes, not three.
        fill(edit, 0, "101", "第一卷 启程", "");
        MainThread.idleUntil(() -> "101：第一卷 启程".equals(EditChapterActivityTest.row(list, 0, R.id.tv_id_name)));
        assertEquals(2, VolumesDbManager.getInstance().getVolumesDao().queryRaw("WHERE bookId = ?", book.novelId).size());
    }

    @Test
    public void anEmptyVolumeIsDeletedAndOneHoldingChaptersIsNot() throws Exception {
        Shelf book = new Shelf(AppRun.signIn("writer11n").id, "星河");
        // Volume 101 gets one chapter while 102 and 103 get none, so the rows are one full volume
        // followed by two empty ones.
        book.chapter(book.volume("第一卷", 101), "第一章", "天色已晚。");
        book.volume("第二卷", 102);
        book.volume("第三卷", 103);
        EditChapterActivity catalogue = AppRun.open(EditChapterActivity.class, book.intent());
        // This list is the chapter fragment inside the catalogue itself, not the separate volume
        // screen used by the first test.
        RecyclerView list = EditChapterActivityTest.list(catalogue, BookCharterFragment.class);
        MainThread.idleUntil(() -> list.getAdapter().getItemCount() == 3);

        EditChapterActivityTest.row(list, 0, R.id.tv_id_name);
        // Deleting the volume that holds a chapter is refused with a toast asking for the chapters
        // to be moved first.
        list.getChildAt(0).findViewById(R.id.tv_delect).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请转移章节后再删除！", ShadowToast.getTextOfLatestToast());
        // Row 1 is the empty 第二卷; its delete asks for confirmation, AppRun.tap presses 确认, and the
        // list drops to two rows.
        list.getChildAt(1).findViewById(R.id.tv_delect).performClick();
        AppRun.tap("确认");
        MainThread.idleUntil(() -> list.getAdapter().getItemCount() == 2);

        EditChapterActivityTest.row(list, 1, R.id.tv_id_name);
        // After that deletion row 1 is 第三卷. Its setting button opens the edit form, whose header
        // delete button removes the volume once confirmed and finishes the form.
        list.getChildAt(1).findViewById(R.id.tv_setting).performClick();
        NewlyVolumesActivity edit = AppRun.follow(catalogue);
        edit.findViewById(R.id.header_right_img1).performClick();
        AppRun.tap("确认");
        MainThread.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(edit.isFinishing());
        // Only 第一卷, the volume holding a chapter, remains stored for the book.
        assertEquals(1, VolumesDbManager.getInstance().getVolumesDao().queryRaw("WHERE bookId = ?", book.novelId).size());
    }
}
