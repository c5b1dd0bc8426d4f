/*
 * Measures a RecyclerView's items itself so the view can size to its content when the width and
 * height specs are not both fixed. onMeasure fetches each item view from the recycler through
 * measureChild. It adds each item's decorated size along the orientation, takes the first item's
 * size across it, and stops once a bounded axis is filled; the total plus padding is then clamped
 * to the spec. measuredDimensions is one shared buffer that each measured child overwrites, and
 * setOrientation clears it so initMeasuredDims seeds it again. The reflective flag write is shared
 * by all instances and switches itself off after a failure.
 */
package com.solvovex.authorhelper.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

import java.lang.reflect.Field;

/**
 * LinearLayoutManager that measures its children itself so the RecyclerView can wrap its content.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    /**
     * Looked up once, then reused by every instance.
     */
    private static Field layoutParamsFlagField;
    /**
     * Static, so after one reflection failure no instance tries again; nothing in this class sets
     * it back to true.
     */
    private static boolean reflectionEnabled = true;

    /**
     * Index 0 is width, index 1 height. Each measured child overwrites it, so a skipped or failed
     * measurement leaves the previous item's size to be counted again.
     */
    private int[] measuredDimensions = new int[2];
    private RecyclerView recyclerView;
    /**
     * Only the value 1 turns on the over-scroll update at the end of onMeasure.
     */
    private int scrollCheckMode;
    /**
     * Seeds the scrolling-axis entry of measuredDimensions before any child has been measured.
     */
    private int fallbackSize;
    private Rect tempRect = new Rect();
    /**
     * When true, onMeasure adds the cached size for every item without measuring any.
     */
    private boolean skipChildMeasure;

    /**
     * Fills the cached size only while both entries are zero, which means the first pass or a pass
     * after setOrientation clears them. Vertical lists start with the spec width and fallbackSize as height;
     * horizontal lists start the other way round.
     */
    private void initMeasuredDims(int widthSpecSize, int heightSpecSize, boolean vertical) {
        if (this.measuredDimensions[0] == 0
                && this.measuredDimensions[1] == 0) {
            if (vertical) {
                this.measuredDimensions[0] = widthSpecSize;
                this.measuredDimensions[1] = this.fallbackSize;
            } else {
                this.measuredDimensions[0] = this.fallbackSize;
                this.measuredDimensions[1] = heightSpecSize;
            }
        }
    }

    // Sets the LayoutParams flag field "mInsetsDirty" via reflection; stops trying after the first failure
    private static void markLayoutParamsDirty(RecyclerView.LayoutParams layoutParams) {
        if (!reflectionEnabled) {
            return;
        }
        try {
            if (layoutParamsFlagField == null) {
                layoutParamsFlagField = RecyclerView.LayoutParams.class.getDeclaredField("mInsetsDirty");
                layoutParamsFlagField.setAccessible(true);
            }
            layoutParamsFlagField.set(layoutParams, Boolean.TRUE);
        } catch (NoSuchFieldException e) {
            disableReflection();
        } catch (IllegalAccessException e2) {
            disableReflection();
        }
    }

    public static int makeUnspecifiedSpec() {
        return View.MeasureSpec.makeMeasureSpec(0, 0);
    }

    /**
     * Measures one item and writes its decorated size plus margins into dims. The child spec
     * subtracts padding, margins and decoration insets from the given parent spec. If the recycler
     * throws IndexOutOfBoundsException, dims keeps its old values. The view is handed back to the
     * recycler at the end.
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] dims) {
        View child;
        try {
            child = recycler.getViewForPosition(position);
        } catch (IndexOutOfBoundsException e) {
            return;
        }
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        int hPadding = this.getPaddingLeft() + this.getPaddingRight();
        int vPadding = this.getPaddingTop() + this.getPaddingBottom();
        int hMargin = lp.leftMargin + lp.rightMargin;
        int vMargin = lp.topMargin + lp.bottomMargin;

        markLayoutParamsDirty(lp);

        // The rectangle filled here is not read afterwards; the four decoration getters below
        // supply the insets.
        calculateItemDecorationsForChild(child, tempRect);
        int hDecor = getLeftDecorationWidth(child) + getRightDecorationWidth(child);
        int vDecor = getTopDecorationHeight(child) + getBottomDecorationHeight(child);

        child.measure(RecyclerView.LayoutManager.getChildMeasureSpec(widthSpec,
                hPadding + hMargin + hDecor,
                lp.width,
                canScrollHorizontally()),
                RecyclerView.LayoutManager.getChildMeasureSpec(heightSpec,
                        vPadding + vMargin + vDecor,
                        lp.height,
                        canScrollVertically()));

        dims[0] = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
        dims[1] = getDecoratedMeasuredHeight(child) + lp.bottomMargin + lp.topMargin;

        // The flag is set both before measuring and after it, before the view goes back to
        // recycler.recycleView.
        markLayoutParamsDirty(lp);
        recycler.recycleView(child);
    }

    private static void disableReflection() {
        reflectionEnabled = false;
    }

    private void ignoreChild(int position) {
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        // A nonzero mode means the axis has a bound; only bounded axes can end the loop early or
        // clamp the result.
        boolean hasWidth = widthMode != 0;
        boolean hasHeight = heightMode != 0;
        // When both axes have the mode tested here, LinearLayoutManager does the measuring
        // unchanged.
        boolean isExactWidth = widthMode == 1073741824;
        boolean isExactHeight = heightMode == 1073741824;
        int unspec = makeUnspecifiedSpec();
        if (isExactWidth && isExactHeight) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        } else {
            //LP.orientation值：HORIZONTAL = 0,VERTICAL = 1
            boolean vertical = this.getOrientation() == 1;
            this.initMeasuredDims(widthSize, heightSize, vertical);

            // Empties the recycler's scrap before items are fetched one position at a time.
            recycler.clear();

            // The adapter count; positions at or beyond state.getItemCount are not measured but
            // still add the cached size.
            int childCount = this.getItemCount();
            int totalWidth = 0;
            int totalHeight = 0;

            int stateItemCount = state.getItemCount();
            for (int i = 0; i < childCount; ++i) {
                if (vertical) {
                    if (!this.skipChildMeasure) {
                        if (i < stateItemCount) {
                            this.measureChild(recycler, i, widthSize, unspec, this.measuredDimensions);
                        } else {
                            this.ignoreChild(i);
                        }
                    }

                    totalHeight += this.measuredDimensions[1];
                    if (i == 0) {
                        // Across the orientation only the first item's size is kept, not the
                        // largest.
                        totalWidth = this.measuredDimensions[0];
                    }

                    // Example: items 120 px high with a height bound of 500 give totals 120, 240,
                    // 360, 480, 600, so the loop stops at i = 4.
                    if (hasHeight && totalHeight >= heightSize) {
                        break;
                    }
                } else {
                    if (!this.skipChildMeasure) {
                        if (i < stateItemCount) {
                            this.measureChild(recycler, i, unspec, heightSize, this.measuredDimensions);
                        } else {
                            this.ignoreChild(i);
                        }
                    }

                    totalWidth += this.measuredDimensions[0];
                    if (i == 0) {
                        totalHeight = this.measuredDimensions[1];
                    }

                    if (hasWidth && totalWidth >= widthSize) {
                        break;
                    }
                }
            }

            int width;
            if (isExactWidth) {
                width = widthSize;
            } else {
                width = totalWidth + (this.getPaddingLeft() + this.getPaddingRight());
                if (hasWidth) {
                    width = Math.min(width, widthSize);
                }
            }

            int height;
            if (isExactHeight) {
                height = heightSize;
            } else {
                // Continuing the example with 10 px top and bottom padding: 600 + 20 = 620, then
                // min(620, 500) = 500.
                height = totalHeight + (this.getPaddingTop() + this.getPaddingBottom());
                if (hasHeight) {
                    height = Math.min(height, heightSize);
                }
            }

            this.setMeasuredDimension(width, height);
            if (this.recyclerView != null && this.scrollCheckMode == 1) {
                // True when the result is smaller than the bound along the orientation or that
                // axis has no bound; in the example height 500 equals the bound, so it is false.
                boolean disabledScroll = vertical && (!hasHeight || height < heightSize) || !vertical && (!hasWidth || width < widthSize);
                ViewCompat.setOverScrollMode(recyclerView, disabledScroll ? 2 : 0);
            }
        }
    }

    @Override
    public void setOrientation(int position) {
        // An argument different from getOrientation() clears the cache, so initMeasuredDims fills it again on
        // the next pass.
        if (this.measuredDimensions != null) {
            // The null check above covers a call from the superclass constructor, which runs
            // before this class's field initializers have.
            if (this.getOrientation() != position) {
                this.measuredDimensions[0] = 0;
                this.measuredDimensions[1] = 0;
            }
        }
        super.setOrientation(position);
    }

    protected FullyLinearLayoutManager() {
        super(null);
    }
}
