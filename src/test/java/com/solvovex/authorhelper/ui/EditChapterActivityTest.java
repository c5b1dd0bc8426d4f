package com.solvovex.authorhelper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solvovex.authorhelper.AppRun;
import com.solvovex.authorhelper.MainThread;
import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.model.VolumesDbManager;
import com.solvovex.authorhelper.ui.activity.EditChapterActivity;
import com.solvovex.authorhelper.ui.fragment.chapter.BookCharterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** D1: a book's catalogue from the server; D5: drafts and the recycle bin. */
@RunWith(RobolectricTestRunner.class)
public class EditChapterActivityTest {

    static RecyclerView list(EditChapterActivity screen, Class<? extends Fragment> page) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return f.getView().findViewById(R.id.recyclerView);
        }
        return null;
    }

    static String row(RecyclerView list, int i, int text) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return ((TextView) list.getChildAt(i).findViewById(text)).getText().toString();
    }

    @Test
    public void theCatalogueShowsTheServersVolumesEitherWayRound() {
        Shelf book = new Shelf(AppRun.signIn("writer11a").id, "星河");
        book.chapter(book.volume("第一卷", 101), "第一章", "天色已晚。");
        book.volume("第二卷", 102);
        EditChapterActivity screen = AppRun.open(EditChapterActivity.class, book.intent());
        RecyclerView list = list(screen, BookCharterFragment.class);
        MainThread.idleUntil(() -> list.getAdapter().getItemCount() == 2);

        assertEquals("101：第一卷", row(list, 0, R.id.tv_id_name));
        assertEquals(View.VISIBLE, screen.newBookButton.getVisibility());
        assertEquals("总字数：5字", screen.wordCountText.getText().toString());
        assertEquals(2, VolumesDbManager.getInstance().getVolumesDao().queryRaw2("WHERE bookId = ?", book.novelId).size());

        screen.findViewById(R.id.header_right_img1).performClick();
        assertEquals("102：第二卷", row(list, 0, R.id.tv_id_name));
    }

    @Test
    public void aFinishedBookOffersNoNewChapter() {
        Shelf book = new Shelf(AppRun.signIn("writer11b").id, "旧梦");
        book.ask("/App4WriteBook.aspx", "ddlparentcategory", "1", "ddlsubcategory", "11", "chekboxlist4tag", "1", "ddlfinishstate", "1");
        EditChapterActivity screen = AppRun.open(EditChapterActivity.class, book.intent());
        MainThread.idleUntil(() -> screen.newBookButton.getVisibility() == View.GONE);
    }
}
