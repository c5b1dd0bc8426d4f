/*
 * Builds a plain Activity and drives the app's custom views directly, with no server. The views
 * checked are a counting text field limited to five characters, a two-button dialog, a four-item
 * wheel and a date picker confined to a range. Text is found through viewWithText, which requires
 * exactly one match, and drag() sends one upward drag gesture.
 */
package com.solvovex.authorhelper.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.solvovex.authorhelper.view.iosdialog.IosDialog;
import com.solvovex.authorhelper.view.timeselect.CustomDatePicker;
import com.solvovex.authorhelper.view.wheelcity.WheelView;
import com.solvovex.authorhelper.view.wheelcity.adapter.WheelTextAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void numEditTextCountsAndStopsAtItsLimit() {
        AnFQNumEditText edit = new AnFQNumEditText(activity, null);
        edit.setMaxLength(5);
        edit.setCountType("Percentage");
        // apply() comes after the setters; only then is text typed.
        edit.apply();
        // Text is committed through an input connection, as a keyboard would send it, so the
        // field's limit applies to it.
        edit.editText.onCreateInputConnection(new EditorInfo()).commitText("abc", 1);
        assertEquals(3, edit.getInputCount());
        edit.editText.onCreateInputConnection(new EditorInfo()).commitText("defg", 1);
        // Only two of "defg" fit after "abc": 3 + 2 reaches the limit of 5, giving "abcde".
        assertEquals("abcde", edit.getInputText());
        // With count type "Percentage" the counter shows count/limit, here 5/5.
        viewWithText(edit, "5/5");
    }

    @Test
    public void iosDialogCallsBackTheButtonPressed() {
        List<String> pressed = new ArrayList<>();
        IosDialog dialog = new IosDialog(activity);
        dialog.builder();
        dialog.setTitle("提示");
        dialog.setMsg("删除这一章？");
        dialog.setNegativeButton("取消", v -> pressed.add("取消"));
        dialog.setPositiveButton("确定", v -> pressed.add("确定"));
        dialog.show();
        View window = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        viewWithText(window, "删除这一章？");
        viewWithText(window, "确定").performClick();
        // Only the pressed button's callback runs, and pressing it closes the dialog.
        assertEquals(Arrays.asList("确定"), pressed);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void wheelReportsTheItemPicked() {
        WheelView wheel = new WheelView(activity, null);
        // The wheel is set as the content view so it is laid out and can take touches.
        activity.setContentView(wheel);
        wheel.setViewAdapter(new WheelTextAdapter(activity, 0, 0) {
            @Override
            public int getItemCount() {
                return 4;
            }

            @Override
            protected CharSequence getItemText(int index) {
                return "类别" + index;
            }
        });
        int[] picked = {-1};
        wheel.addChangeListener((w, oldValue, newValue) -> picked[0] = newValue);
        // A row of 40 dp in pixels; dragging 2.5 rows up from item 0 lands on item 2.
        float row = 40 * activity.getResources().getDisplayMetrics().density;
        drag(wheel, 2.5f * row);
        assertEquals(2, picked[0]);
        // A further ten rows up stops at item 3, the last of the four items.
        drag(wheel, 10 * row);
        assertEquals(3, picked[0]);
    }

    @Test
    public void datePickerKeepsToItsRange() {
        List<String> picked = new ArrayList<>();
        // The picker's range runs from 2024-03-10 08:00 to 2024-05-20 18:30, and each confirmed
        // date is added to picked.
        CustomDatePicker picker = new CustomDatePicker(activity, picked::add, "2024-03-10 08:00", "2024-05-20 18:30");
        picker.setCanShowPreciseTime(true);
        // A start before the range is confirmed as its first moment.
        picker.show("2020-01-01 00:00");
        viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // A date after the range, given without a time, is confirmed as the range's last moment.
        picker.show("2030-06-01");
        viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals(Arrays.asList("2024-03-10 08:00", "2024-05-20 18:30"), picked);
    }

    private static View viewWithText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // The text doubles as the failure message, and exactly one view must hold it.
        assertEquals(text, 1, found.size());
        return found.get(0);
    }

    /** 手指按下后向上拖 distance 再抬起 */
    private static void drag(View view, float distance) {
        long now = SystemClock.uptimeMillis();
        // The finger goes down at y 500, moves up by distance after 50 ms and lifts there at 100
        // ms.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 500, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, 500 - distance, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 500 - distance, 0));
    }
}
