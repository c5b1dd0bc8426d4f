package com.solvovex.authorhelper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvovex.authorhelper.AppRun;
import com.solvovex.authorhelper.MainThread;
import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.ui.activity.EditChapterActivity;
import com.solvovex.authorhelper.ui.activity.NewlyChapterActivity;
import com.solvovex.authorhelper.ui.activity.SendChapterActivity;
import com.solvovex.authorhelper.ui.fragment.chapter.BookCharterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** D2: a chapter opened from the catalogue, edited, undone and redone; D3 and D4: a new chapter and its draft. */
@RunWith(RobolectricTestRunner.class)
public class NewlyChapterActivityTest {

    static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the catalogue, unfolds volume {@code group} and taps its first chapter: the editor. */
    static NewlyChapterActivity openChapter(Shelf book, int group) throws Exception {
        EditChapterActivity catalogue = AppRun.open(EditChapterActivity.class, book.intent());
        RecyclerView list = EditChapterActivityTest.list(catalogue, BookCharterFragment.class);
        MainThread.idleUntil(() -> list.getAdapter().getItemCount() > group);
        EditChapterActivityTest.row(list, group, R.id.tv_id_name);
        list.getChildAt(group).performClick();
        EditChapterActivityTest.row(list, group + 1, R.id.tv_name);
        list.getChildAt(group + 1).performClick();
        return AppRun.follow(catalogue);
    }

    @Test
    public void aPublishedChapterOpensForEditingWithUndoAndRedo() throws Exception {
        Shelf book = new Shelf(AppRun.signIn("writer11c").id, "星河");
        book.chapter(book.volume("第一卷", 101), "第一章", "天色已晚。");
        NewlyChapterActivity editor = openChapter(book, 0);
        View screen = editor.getWindow().getDecorView();
        MainThread.idleUntil(() -> text(screen, R.id.edit_msg).equals("天色已晚。"));
        assertEquals("第一章", text(screen, R.id.chapter_name));
        assertEquals("第一卷", text(screen, R.id.tv_volume));

        EditText body = editor.findViewById(R.id.edit_msg);
        body.getText().append("他推门而入。");
        editor.findViewById(R.id.img_action_undo).performClick();
        assertEquals("天色已晚。", text(screen, R.id.edit_msg));
        editor.findViewById(R.id.img_action_redo).performClick();
        assertEquals("天色已晚。他推门而入。", text(screen, R.id.edit_msg));

        editor.findViewById(R.id.img_action_release).performClick();
        Intent send = AppRun.next(editor);
        assertEquals(SendChapterActivity.class.getName(), send.getComponent().getClassName());
        assertEquals("2", send.getStringExtra("tag"));
        assertEquals("天色已晚。他推门而入。", send.getStringExtra("txtNodeContent"));
    }

    @Test
    public void anAutoSavedChapterOpensAsItWasTypedAndLocked() throws Exception {
        Shelf book = new Shelf(AppRun.signIn("writer11d").id, "星河");
        book.chapter("0", "无卷之章", "没有分卷的正文。");
        NewlyChapterActivity editor = openChapter(book, 0);
        View screen = editor.getWindow().getDecorView();
        MainThread.idleUntil(() -> text(screen, R.id.edit_msg).equals("没有分卷的正文。"));
        assertEquals("无卷之章", text(screen, R.id.chapter_name));
        assertEquals(View.GONE, editor.findViewById(R.id.linear_volumes).getVisibility());
        assertFalse(editor.findViewById(R.id.img_action_release).isShown());
    }
}
