/*
 * Robolectric tests for a book's chapter screen, covering three things. First, the catalogue built
 * from the server's volumes. Second, the new-chapter button of a finished book. Third, local
 * drafts moving to and from the recycle bin. Shelf sets up the signed-in user's book on the stub
 * and supplies the screen's intent. list() finds a page's RecyclerView by fragment class, and
 * row() lays a list out at a fixed size before reading a text from one of its rows.
 */
package com.solvovex.authorhelper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solvovex.authorhelper.AppRun;
import com.solvovex.authorhelper.MainThread;
import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.model.LocalChapterDbManager;
import com.solvovex.authorhelper.model.LocalChapterModel;
import com.solvovex.authorhelper.model.VolumesDbManager;
import com.solvovex.authorhelper.ui.activity.EditChapterActivity;
import com.solvovex.authorhelper.utils.dao.BaseDao;
import com.solvovex.authorhelper.ui.activity.NewlyChapterActivity;
import com.solvovex.authorhelper.ui.fragment.chapter.BookCharterFragment;
import com.solvovex.authorhelper.ui.fragment.chapter.DraftsChapterFragment;
import com.solvovex.authorhelper.ui.fragment.chapter.RecycleChapterFragment;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A book's catalogue from the server; drafts and the recycle bin. */
@RunWith(RobolectricTestRunner.class)
public class EditChapterActivityTest {

    /**
     * Returns the list of the first fragment of the given class, or null when none is attached.
     * That fragment's view must already exist.
     */
    static RecyclerView list(EditChapterActivity screen, Class<? extends Fragment> page) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return f.getView().findViewById(R.id.recyclerView);
        }
        return null;
    }

    static String row(RecyclerView list, int i, int text) {
        // Measuring and laying out at 1080 by 5000 creates the rows' views so getChildAt can reach
        // them; only rows that fit in that height exist.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return ((TextView) list.getChildAt(i).findViewById(text)).getText().toString();
    }

    @Test
    public void theCatalogueShowsTheServersVolumesEitherWayRound() {
        Shelf book = new Shelf(AppRun.signIn("writer11a").id, "星河");
        // One chapter of five characters goes in volume 101, and volume 102 stays empty.
        book.chapter(book.volume("第一卷", 101), "第一章", "天色已晚。");
        book.volume("第二卷", 102);
        EditChapterActivity screen = AppRun.open(EditChapterActivity.class, book.intent());
        RecyclerView list = list(screen, BookCharterFragment.class);
        // Two items, one per volume.
        MainThread.idleUntil(() -> list.getAdapter().getItemCount() == 2);

        // Rows read as id：name, with volume 101 first in the default order. The total word count
        // of 5 comes from the single chapter.
        assertEquals("101：第一卷", row(list, 0, R.id.tv_id_name));
        assertEquals(View.VISIBLE, screen.newBookButton.getVisibility());
        assertEquals("总字数：5字", screen.wordCountText.getText().toString());
        // Both volumes are also kept in the local volume table for this book.
        assertEquals(2, VolumesDbManager.getInstance().getVolumesDao().queryRaw("WHERE bookId = ?", book.novelId).size());

        // The header's right icon reverses the order, so volume 102 moves to the top.
        screen.findViewById(R.id.header_right_img1).performClick();
        assertEquals("102：第二卷", row(list, 0, R.id.tv_id_name));
    }

    @Test
    public void aFinishedBookOffersNoNewChapter() {
        Shelf book = new Shelf(AppRun.signIn("writer11b").id, "旧梦");
        // Rewrites the book with ddlfinishstate 1; the category and tag values are sent with the
        // write as well.
        book.ask("/App4WriteBook.aspx", "ddlparentcategory", "1", "ddlsubcategory", "11", "chekboxlist4tag", "1", "ddlfinishstate", "1");
        EditChapterActivity screen = AppRun.open(EditChapterActivity.class, book.intent());
        // Passes only once the new-chapter button is hidden.
        MainThread.idleUntil(() -> screen.newBookButton.getVisibility() == View.GONE);
    }

    @Test
    public void draftsOpenAndGoToTheRecycleBinWhichRestoresThemAndDropsOldOnes() throws Exception {
        Shelf book = new Shelf(AppRun.signIn("writer11h").id, "星河");
        BaseDao<LocalChapterModel, Long> drafts = LocalChapterDbManager.getInstance().getLocalChapterDao();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // Dated 31 days before now.
        String old = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 31 * 86400000L));
        drafts.insert(new LocalChapterModel(null, book.novelId, "星河", "草稿", "开头", true, false, now));
        drafts.insert(new LocalChapterModel(null, book.novelId, "星河", "旧稿", "很久以前", false, true, old));
        EditChapterActivity screen = AppRun.open(EditChapterActivity.class, book.intent());
        RecyclerView draftList = list(screen, DraftsChapterFragment.class), bin = list(screen, RecycleChapterFragment.class);
        // After the screen opens, one of the two inserted drafts remains: the 31-day-old one is
        // gone.
        assertEquals(1, drafts.loadAll().size());
        assertEquals(0, bin.getAdapter().getItemCount());

        // Called for its layout side effect, so the first row exists.
        row(draftList, 0, R.id.title);
        // The row must fill the list's width.
        assertEquals(draftList.getWidth(), draftList.getChildAt(0).getWidth());
        draftList.getChildAt(0).findViewById(R.id.container).performClick();
        NewlyChapterActivity editor = AppRun.follow(screen);
        ((EditText) editor.findViewById(R.id.edit_msg)).getText().append("，续写");
        // Back on the editor brings a prompt whose 保存 choice stores the edited draft.
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppRun.tap("保存");
        assertEquals("开头，续写", drafts.loadAll().get(0).getData());
        assertEquals("开头，续写", row(draftList, 0, R.id.data));

        // Deleting asks for confirmation, then moves the draft into the bin.
        draftList.getChildAt(0).findViewById(R.id.delete).performClick();
        AppRun.tap("确认");
        assertEquals(0, draftList.getAdapter().getItemCount());
        assertEquals("草稿", row(bin, 0, R.id.title));
        bin.getChildAt(0).findViewById(R.id.container).performClick();
        NewlyChapterActivity binned = AppRun.follow(screen);
        // A draft opened from the bin is read-only: volume, name and text are all disabled.
        for (int id : new int[]{R.id.tv_volume, R.id.chapter_name, R.id.edit_msg}) assertFalse(binned.findViewById(id).isEnabled());
        // Recovery empties the bin and sets the stored draft's drafts flag again.
        bin.getChildAt(0).findViewById(R.id.recovery).performClick();
        assertEquals(0, bin.getAdapter().getItemCount());
        assertTrue(drafts.loadAll().get(0).getDraftsFlag());
    }
}
