/*
 * Vertical picker that shows visibleItems adapter rows centred on currentItem and rebuilds all of
 * them whenever the adapter, row count or selection changes. A drag moves the selection by one
 * item for each full rowHeight travelled, through setCurrentItem, which redraws and then notifies
 * listeners.
 */
package com.solvovex.authorhelper.view.wheelcity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solvovex.authorhelper.view.wheelcity.adapter.WheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：当前项在中间，上下各显示几项。手指上下拖动一行高度，当前项就前后移一项，
 * 每次改变都回调 {@link WheelChangeListener}
 */
public class WheelView extends LinearLayout {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    private final int rowHeight;
    private final List<WheelChangeListener> changeListeners = new ArrayList<>();
    private WheelTextAdapter adapter;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private int currentItem;
    private float lastY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // 40 dp in pixels (density 2 gives 80 px): each row's height and the drag distance for one
        // step.
        rowHeight = (int) (40 * getResources().getDisplayMetrics().density);
    }

    /**
     * 显示的行数，小于 1 时用默认的 5 行
     */
    public void setVisibleItems(int count) {
        visibleItems = count < 1 ? DEFAULT_VISIBLE_ITEMS : count;
        showItems();
    }

    public void setViewAdapter(WheelTextAdapter adapter) {
        this.adapter = adapter;
        showItems();
    }

    public void addChangeListener(WheelChangeListener listener) {
        changeListeners.add(listener);
    }

    /**
     * 选中第 index 项；超出范围的下标不理会
     */
    public void setCurrentItem(int index) {
        if (adapter == null || index < 0 || index >= adapter.getItemCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        showItems();
        // Iterating a copy lets a listener add listeners during the callback without a
        // ConcurrentModificationException.
        for (WheelChangeListener listener : new ArrayList<>(changeListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // 手指上移，后面的项滚到中间
                int steps = (int) ((lastY - event.getY()) / rowHeight);
                if (steps != 0) {
                    // Only whole rows are consumed, so a 130 px drag with 40 px rows gives 3 steps
                    // and leaves 10 px for the next move.
                    lastY -= steps * rowHeight;
                    // Clamped to the list, so dragging past either end stops at the first or last
                    // item.
                    setCurrentItem(Math.max(0, Math.min(adapter.getItemCount() - 1, currentItem + steps)));
                }
                return true;
            default:
                return true;
        }
    }

    private void showItems() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        // With 5 rows and currentItem 0, first is -2, so the two rows above are blank placeholder
        // views.
        int first = currentItem - visibleItems / 2;
        for (int i = first; i < first + visibleItems; i++) {
            View row = i >= 0 && i < adapter.getItemCount() ? adapter.getItemView(i, null, this) : new View(getContext());
            row.setAlpha(i == currentItem ? 1f : 0.4f);
            addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        }
    }
}
