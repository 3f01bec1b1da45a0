// Stand-in for the Greedo layout library (com.fivehundredpx:greedo-layout; no registry serves it),
// with only the members the app calls: the constructor taking the size delegate and setMaxRowHeight.
// It lays items out in justified rows: each row has one height, the item widths follow the aspect
// ratios given by the delegate, and a full row spans the whole width. It scrolls vertically and
// only keeps the views of the visible rows attached, recycling the others.
package com.fivehundredpx.greedolayout;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class GreedoLayoutManager extends RecyclerView.LayoutManager {

    private static final int DEFAULT_MAX_ROW_HEIGHT = 600;

    private final GreedoLayoutSizeCalculator calculator;
    private final Rect decorInsets = new Rect();
    private int maxRowHeight = DEFAULT_MAX_ROW_HEIGHT;
    private int scrollOffset;
    private int pendingScrollPosition = RecyclerView.NO_POSITION;

    public GreedoLayoutManager(GreedoLayoutSizeCalculator.SizeCalculatorDelegate sizeCalculatorDelegate) {
        calculator = new GreedoLayoutSizeCalculator(sizeCalculatorDelegate);
    }

    /** Rows are made no taller than this many pixels (a short last row takes exactly this height). */
    public void setMaxRowHeight(int maxRowHeight) {
        this.maxRowHeight = Math.max(1, maxRowHeight);
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        removeAllViews();
        scrollOffset = 0;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = state.getItemCount();
        if (count == 0) {
            removeAndRecycleAllViews(recycler);
            calculator.reset(contentWidth(), maxRowHeight, 0);
            scrollOffset = 0;
            return;
        }
        calculator.reset(contentWidth(), maxRowHeight, count);
        if (pendingScrollPosition != RecyclerView.NO_POSITION) {
            int position = Math.min(pendingScrollPosition, count - 1);
            calculator.ensurePosition(position);
            if (position < calculator.getComputedItems()) {
                scrollOffset = calculator.rowTop(calculator.rowOf(position));
            }
            pendingScrollPosition = RecyclerView.NO_POSITION;
        }
        clampScrollOffset();
        detachAndScrapAttachedViews(recycler);
        fill(recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || dy == 0) {
            return 0;
        }
        if (state.getItemCount() != calculator.getItemCount()) {
            // The data changed under us without a layout pass: start from fresh rows.
            calculator.reset(contentWidth(), maxRowHeight, state.getItemCount());
            detachAndScrapAttachedViews(recycler);
        }
        int delta;
        if (dy > 0) {
            calculator.ensureHeight(scrollOffset + dy - getPaddingTop() + getHeight());
            int maxOffset = calculator.getComputedHeight() + getPaddingTop() + getPaddingBottom() - getHeight();
            delta = Math.min(dy, Math.max(0, maxOffset - scrollOffset));
        } else {
            delta = Math.max(dy, -scrollOffset);
        }
        scrollOffset += delta;
        offsetChildrenVertical(-delta);
        fill(recycler);
        return delta;
    }

    @Override
    public void scrollToPosition(int position) {
        pendingScrollPosition = position;
        requestLayout();
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return getChildCount() == 0 ? 0 : scrollOffset;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return getChildCount() == 0 ? 0 : getHeight();
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        if (getChildCount() == 0) {
            return 0;
        }
        long height = calculator.getComputedHeight();
        int computed = calculator.getComputedItems();
        if (!calculator.isComplete() && computed > 0) {
            // Rows not worked out yet are estimated from the average so far.
            height = height * calculator.getItemCount() / computed;
        }
        return (int) Math.min(Integer.MAX_VALUE, height + getPaddingTop() + getPaddingBottom());
    }

    private int contentWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private boolean unbounded() {
        // Measured with no height limit (e.g. wrap_content inside a scroll view): lay out every row.
        return getHeightMode() == View.MeasureSpec.UNSPECIFIED;
    }

    private void clampScrollOffset() {
        if (unbounded()) {
            scrollOffset = 0;
            return;
        }
        calculator.ensureHeight(scrollOffset - getPaddingTop() + getHeight());
        if (calculator.isComplete()) {
            int maxOffset = calculator.getComputedHeight() + getPaddingTop() + getPaddingBottom() - getHeight();
            scrollOffset = Math.min(scrollOffset, Math.max(0, maxOffset));
        }
        scrollOffset = Math.max(0, scrollOffset);
    }

    /** Recycles the views that left the visible window and adds those that came into it. */
    private void fill(RecyclerView.Recycler recycler) {
        int top = scrollOffset - getPaddingTop();
        int bottom;
        if (unbounded()) {
            calculator.ensureAll();
            bottom = Integer.MAX_VALUE;
        } else {
            bottom = top + getHeight();
            calculator.ensureHeight(bottom);
        }
        int computed = calculator.getComputedItems();

        int firstAttached = Integer.MAX_VALUE;
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            int position = getPosition(child);
            if (position < 0 || position >= computed || !rowVisible(calculator.rowOf(position), top, bottom)) {
                removeAndRecycleView(child, recycler);
            } else {
                firstAttached = Math.min(firstAttached, position);
            }
        }

        int insertAt = 0;
        int rows = calculator.getRowCount();
        for (int row = calculator.firstRowBelow(top); row < rows && calculator.rowTop(row) < bottom; row++) {
            for (int position = calculator.rowStart(row), end = calculator.rowEnd(row); position < end; position++) {
                if (findViewByPosition(position) != null) {
                    continue;
                }
                View view = recycler.getViewForPosition(position);
                if (position < firstAttached) {
                    addView(view, insertAt++); // keeps children in adapter order
                } else {
                    addView(view);
                }
                layoutItem(view, position);
            }
        }
    }

    private boolean rowVisible(int row, int top, int bottom) {
        int rowTop = calculator.rowTop(row);
        return rowTop < bottom && rowTop + calculator.rowHeight(row) > top;
    }

    private void layoutItem(View view, int position) {
        int row = calculator.rowOf(position);
        int width = calculator.itemWidth(position);
        int height = calculator.rowHeight(row);
        int left = getPaddingLeft() + calculator.itemLeft(position);
        int top = getPaddingTop() + calculator.rowTop(row) - scrollOffset;

        calculateItemDecorationsForChild(view, decorInsets);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        int childWidth = Math.max(0, width - decorInsets.left - decorInsets.right - lp.leftMargin - lp.rightMargin);
        int childHeight = Math.max(0, height - decorInsets.top - decorInsets.bottom - lp.topMargin - lp.bottomMargin);
        view.measure(View.MeasureSpec.makeMeasureSpec(childWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(childHeight, View.MeasureSpec.EXACTLY));
        layoutDecoratedWithMargins(view, left, top, left + width, top + height);
    }
}
