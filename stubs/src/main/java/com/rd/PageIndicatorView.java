// Stand-in for PageIndicatorView (com.romandanylyk:pageindicatorview; no registry serves it), with
// only the members the app calls: the View constructors and setViewPager(ViewPager).
// It draws one dot per page of the attached pager, centred, with the current page's dot in the
// selected color; while the pager is dragged the selected dot slides between neighbours. The dot
// count follows the pager's adapter, including adapter swaps and data set changes.
package com.rd;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Draws one dot per adapter page and keeps the count and selection in step with the pager through
 * three listeners: adapter data changes and adapter swaps recount the dots, and page scrolls move
 * the selected dot by the scroll fraction. Unlike the library, it reads no XML attributes, so the
 * size, spacing and colors stay fixed and there is no choice of animation.
 */
public class PageIndicatorView extends View {

    private final Paint unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private float gap;

    private ViewPager viewPager;
    private PagerAdapter observedAdapter;
    private int count;
    private int selected;
    private float selectionOffset;

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateCount();
        }
    };

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            selected = position;
            selectionOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            if (viewPager != null && viewPager.getAdapter() != null && !isDragging()) {
                selected = position;
                selectionOffset = 0f;
                invalidate();
            }
        }
    };

    private final ViewPager.OnAdapterChangeListener adapterChangeListener = new ViewPager.OnAdapterChangeListener() {
        @Override
        public void onAdapterChanged(@NonNull ViewPager pager, @Nullable PagerAdapter oldAdapter,
                                     @Nullable PagerAdapter newAdapter) {
            observeAdapter(newAdapter);
        }
    };

    public PageIndicatorView(Context context) {
        super(context);
        init();
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // These sizes and the colors below are fixed here, whereas the library takes them from its
        // piv_ XML attributes.
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, getResources().getDisplayMetrics());
        gap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, getResources().getDisplayMetrics());
        unselectedPaint.setColor(Color.parseColor("#66ffffff"));
        selectedPaint.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
            viewPager.removeOnAdapterChangeListener(adapterChangeListener);
        }
        viewPager = pager;
        if (pager == null) {
            observeAdapter(null);
            return;
        }
        pager.addOnPageChangeListener(pageChangeListener);
        pager.addOnAdapterChangeListener(adapterChangeListener);
        observeAdapter(pager.getAdapter());
    }

    private boolean isDragging() {
        return selectionOffset != 0f;
    }

    private void observeAdapter(PagerAdapter adapter) {
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(dataSetObserver);
        }
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        updateCount();
    }

    private void updateCount() {
        count = observedAdapter != null ? observedAdapter.getCount() : 0;
        selected = viewPager != null ? viewPager.getCurrentItem() : 0;
        selected = Math.max(0, Math.min(selected, count - 1));
        selectionOffset = 0f;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int dotsWidth = count > 0 ? Math.round(count * 2 * radius + (count - 1) * gap) : 0;
        int width = dotsWidth + getPaddingLeft() + getPaddingRight();
        int height = Math.round(2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) {
            return;
        }
        float step = 2 * radius + gap;
        float dotsWidth = count * 2 * radius + (count - 1) * gap;
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float firstX = getPaddingLeft() + (contentWidth - dotsWidth) / 2f + radius;
        float y = getPaddingTop() + contentHeight / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(firstX + i * step, y, radius, unselectedPaint);
        }
        float selectedX = firstX + Math.min(selected + selectionOffset, count - 1) * step;
        canvas.drawCircle(selectedX, y, radius, selectedPaint);
    }
}
