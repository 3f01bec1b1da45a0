// Stand-in for the Greedo layout library (com.fivehundredpx:greedo-layout; no registry serves it),
// with only the members the app calls: the constructor taking the spacing in pixels.
// Every item is inset by half the spacing on each side, so neighbouring items end up the full
// spacing apart; the insets do not depend on the item's place in its row, so they stay right when
// more items arrive and rows are rebuilt.
package com.fivehundredpx.greedolayout;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GreedoSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public GreedoSpacingItemDecoration(int spacing) {
        this.spacing = Math.max(0, spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int before = spacing / 2;
        int after = spacing - before;
        outRect.set(before, before, after, after);
    }
}
