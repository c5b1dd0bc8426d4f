/*
 * Tests of NewlyBookActivity, which is reached from the header button of MainActivity's writing
 * tab. stepOne opens the form, waits for the author's pen name to load, fills title and
 * introduction and taps next. The main test then fills the second page: channel, tags from a
 * dialog, category from two wheels, and rights. It confirms and reads the new book back from
 * MainActivity's list and from BookEndpoints. Dialog views are found through
 * WritingTabTest.inDialog. The second test checks that a long title keeps the form on step one
 * with a toast.
 */
package com.solvovex.authorhelper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvovex.authorhelper.AppRun;
import com.solvovex.authorhelper.MainThread;
import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.ui.activity.MainActivity;
import com.solvovex.authorhelper.ui.activity.NewlyBookActivity;
import com.solvovex.authorhelper.view.AnFQNumEditText;
import com.solvovex.authorhelper.view.wheelcity.WheelView;
import com.solvovex.stubserver.AccountStore;
import com.solvovex.stubserver.BookEndpoints;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A new book made in two steps from the writing tab. */
@RunWith(RobolectricTestRunner.class)
public class NewlyBookActivityTest {
    /**
     * 120 characters: 8 from the first phrase plus 16 × 7 from the repeated one.
     */
    static final String INTRO = "少年自边城而来，" + "一路行过山河湖海，见惯人间悲欢。".repeat(7);

    private MainActivity main;

    /**
     * Precondition: author(...) has run, since the pen name field is expected to hold that
     * nickname.
     */
    private NewlyBookActivity stepOne(String title) throws Exception {
        main = AppRun.open(MainActivity.class, new Intent());
        main.findViewById(R.id.header_right_img1).performClick();
        NewlyBookActivity form = AppRun.follow(main);
        EditText penName = form.findViewById(R.id.edit_pseudonym);
        // The field turning disabled is the signal that the nickname has been filled in.
        MainThread.idleUntil(() -> !penName.isEnabled());
        assertEquals("云中客", penName.getText().toString());
        ((EditText) form.findViewById(R.id.edit_bookname)).setText(title);
        ((AnFQNumEditText) form.findViewById(R.id.edit_introduction)).editText.setText(INTRO);
        form.findViewById(R.id.btn_next).performClick();
        return form;
    }

    /**
     * Signs the id in and gives the server account the nickname that stepOne checks.
     */
    private static AccountStore.Account author(String id) {
        AccountStore.Account author = AppRun.signIn(id);
        author.author.put("nickname", "云中客");
        return author;
    }

    @Test
    public void aBookMadeInTwoStepsIsListedOnTheWritingTab() throws Exception {
        AccountStore.Account author = author("c1writer");
        NewlyBookActivity form = stepOne("山河行");
        // Step two is showing.
        assertEquals(View.VISIBLE, form.findViewById(R.id.linear_ui_2).getVisibility());

        form.findViewById(R.id.newy_rbn_sex_boy).performClick();
        form.findViewById(R.id.linear_book_tag).performClick();
        // Waits for the tag dialog to exist and hold its 6 rows before tapping.
        MainThread.idleUntil(() -> WritingTabTest.inDialog(R.id.recyclerView) != null
                && WritingTabTest.<RecyclerView>inDialog(R.id.recyclerView).getChildCount() == 6);
        RecyclerView tags = WritingTabTest.inDialog(R.id.recyclerView);
        View tagPopup = tags.getRootView();
        // Rows 0 and 2 become TagIDs [1, 3] on the server, as checked at the end.
        tags.getChildAt(0).findViewById(R.id.checkbox).performClick();
        tags.getChildAt(2).findViewById(R.id.checkbox).performClick();
        tagPopup.findViewById(R.id.btn_ok).performClick();
        assertEquals("穿越", ((TextView) form.findViewById(R.id.newy_zpbq_tv_2)).getText().toString());

        form.findViewById(R.id.linear_book_category).performClick();
        MainThread.idleUntil(() -> WritingTabTest.inDialog(R.id.wheelcity_country) != null);
        View wheels = WritingTabTest.inDialog(R.id.wheelcity_country).getRootView();
        ((WheelView) wheels.findViewById(R.id.wheelcity_country)).setCurrentItem(0);
        ((WheelView) wheels.findViewById(R.id.wheelcity_city)).setCurrentItem(1);
        wheels.findViewById(R.id.btn_ok).performClick();
        assertEquals("玄幻|异世大陆", ((TextView) form.findViewById(R.id.newy_xslb_tv_sm)).getText().toString());

        form.findViewById(R.id.newy_rbn_sfyc_zzzp).performClick();
        // Here text is measured 1 px a character; on a phone a Chinese one is as wide as the text size,
        // so the three choices are measured that much narrower, as a 320dp screen holds them.
        View exclusive = form.findViewById(R.id.newy_rbn_sqjb_zszp);
        ViewGroup choices = (ViewGroup) exclusive.getParent();
        // Each choice lacks length × (textSize − 1) px; e.g. 4 characters at a 14 px text size
        // lack 4 × 13 = 52.
        float lack = 0;
        for (int i = 0; i < 3; i++) {
            TextView choice = (TextView) choices.getChildAt(i);
            lack += choice.getText().length() * (choice.getTextSize() - 1);
        }
        // Width is cut by the total lack with EXACTLY; a height spec of 0 is UNSPECIFIED.
        choices.measure(View.MeasureSpec.makeMeasureSpec(choices.getWidth() - (int) lack, View.MeasureSpec.EXACTLY), 0);
        assertTrue(exclusive.getMeasuredWidth() > 0);
        // The other rights choice is tapped first, so exclusive ends up selected by its own tap.
        form.findViewById(R.id.newy_rbn_sqjb_sqzp).performClick();
        exclusive.performClick();
        form.findViewById(R.id.btn_ok).performClick();
        // Confirms in the dialog that btn_ok opens; the form finishing marks the book as created.
        AppRun.find("确认").performClick();
        MainThread.idleUntil(form::isFinishing);

        RecyclerView list = main.findViewById(R.id.recyclerView);
        MainThread.idleUntil(() -> list.getChildCount() == 1);
        assertEquals("山河行", ((TextView) list.getChildAt(0).findViewById(R.id.tv_bookname)).getText().toString());
        // The book id is the tv_bookid text with its "书号：" prefix removed.
        String id = ((TextView) list.getChildAt(0).findViewById(R.id.tv_bookid)).getText().toString().replace("书号：", "");
        // Asks BookEndpoints directly, so the check does not depend on any screen of the app.
        Map<?, ?> book = (Map<?, ?>) BookEndpoints.desk().answer("/App4GetBookInfo.aspx", author.id,
                Collections.singletonMap("novelid", id), "").data;
        assertEquals("[1, 3]", String.valueOf(((List<?>) book.get("TagSelectedObj")).stream().map(t -> ((Map<?, ?>) t).get("TagID")).collect(Collectors.toList())));
        assertEquals("12", book.get("NovelSubCategoryID"));
        assertEquals(3, book.get("N_NovelClass"));
        assertEquals(true, book.get("N_IsAuthor"));
    }

    @Test
    public void aTitleOverFifteenStopsAtStepOne() throws Exception {
        author("c1long");
        // 16 characters (10 + 6), one more than the 15 the toast allows.
        NewlyBookActivity form = stepOne("一二三四五六七八九十一二三四五六");
        // Lets the toast be posted before it is read.
        AppRun.wait(10);
        assertEquals("书名最多15个字！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, form.findViewById(R.id.linear_ui_2).getVisibility());
    }
}
