// Stand-in for the Greedo layout library (com.fivehundredpx:greedo-layout; no registry serves it),
// with only the members the app calls: the SizeCalculatorDelegate interface its adapters implement.
// The row arithmetic used by GreedoLayoutManager lives here as package-private helpers.
package com.fivehundredpx.greedolayout;

import java.util.Arrays;

public class GreedoLayoutSizeCalculator {

    /** Gives the width / height ratio of the item at an adapter position. */
    public interface SizeCalculatorDelegate {
        double aspectRatioForIndex(int index);
    }

    private final SizeCalculatorDelegate delegate;
    private int contentWidth;
    private int maxRowHeight;
    private int itemCount;

    // Rows are worked out lazily, from the first item on, only as far as they are asked for, so the
    // delegate (often a paged adapter) is not asked about items nobody scrolled to.
    private int rowCount;
    private int[] rowStart = new int[16];
    private int[] rowTop = new int[16];
    private int[] rowHeight = new int[16];
    private int[] itemLeft = new int[64];
    private int[] itemWidth = new int[64];
    private int[] itemRow = new int[64];
    private int computedItems;
    private int computedHeight;

    GreedoLayoutSizeCalculator(SizeCalculatorDelegate delegate) {
        this.delegate = delegate;
    }

    /** Drops every computed row; the next query computes them again with the given geometry. */
    void reset(int contentWidth, int maxRowHeight, int itemCount) {
        this.contentWidth = contentWidth;
        this.maxRowHeight = maxRowHeight;
        this.itemCount = itemCount;
        rowCount = 0;
        computedItems = 0;
        computedHeight = 0;
    }

    int getItemCount() {
        return itemCount;
    }

    boolean isComplete() {
        return computedItems >= itemCount;
    }

    /** Height of all rows computed so far. */
    int getComputedHeight() {
        return computedHeight;
    }

    int getComputedItems() {
        return computedItems;
    }

    int getRowCount() {
        return rowCount;
    }

    /** Computes rows until their bottom reaches y, or the items run out. */
    void ensureHeight(int y) {
        while (computedHeight < y && computeNextRow()) {
            // keep going
        }
    }

    /** Computes rows until the one holding position exists. */
    void ensurePosition(int position) {
        while (computedItems <= position && computeNextRow()) {
            // keep going
        }
    }

    void ensureAll() {
        while (computeNextRow()) {
            // keep going
        }
    }

    int rowOf(int position) {
        return itemRow[position];
    }

    int rowStart(int row) {
        return rowStart[row];
    }

    /** One past the last position of the row. */
    int rowEnd(int row) {
        return row + 1 < rowCount ? rowStart[row + 1] : computedItems;
    }

    int rowTop(int row) {
        return rowTop[row];
    }

    int rowHeight(int row) {
        return rowHeight[row];
    }

    int itemLeft(int position) {
        return itemLeft[position];
    }

    int itemWidth(int position) {
        return itemWidth[position];
    }

    /** The first computed row whose bottom lies below y, or rowCount when none does. */
    int firstRowBelow(int y) {
        int lo = 0;
        int hi = rowCount;
        while (lo < hi) {
            int mid = (lo + hi) >>> 1;
            if (rowTop[mid] + rowHeight[mid] <= y) {
                lo = mid + 1;
            } else {
                hi = mid;
            }
        }
        return lo;
    }

    private double ratio(int position) {
        double r = delegate.aspectRatioForIndex(position);
        // Unknown sizes (0, negative, NaN or infinite ratios) are laid out as squares.
        return (r > 0 && !Double.isInfinite(r)) ? r : 1.0;
    }

    /**
     * Adds items to a row until, scaled to fill the content width, the row is no taller than the
     * maximum row height. The last row of the data may stay short: it keeps the maximum height and
     * does not stretch across the width.
     */
    private boolean computeNextRow() {
        if (computedItems >= itemCount || contentWidth <= 0) {
            return false;
        }
        int start = computedItems;
        double sum = 0;
        int end = start;
        double height = maxRowHeight;
        boolean full = false;
        while (end < itemCount) {
            sum += ratio(end);
            end++;
            double h = contentWidth / sum;
            if (h <= maxRowHeight) {
                height = h;
                full = true;
                break;
            }
        }
        int h = Math.max(1, (int) Math.round(height));

        growItems(end);
        growRows(rowCount + 1);
        int left = 0;
        for (int p = start; p < end; p++) {
            int w;
            if (full && p == end - 1) {
                w = contentWidth - left; // the last item takes the rounding remainder
            } else {
                w = (int) Math.round(ratio(p) * height);
            }
            w = Math.max(1, w);
            itemLeft[p] = left;
            itemWidth[p] = w;
            itemRow[p] = rowCount;
            left += w;
        }
        rowStart[rowCount] = start;
        rowTop[rowCount] = computedHeight;
        rowHeight[rowCount] = h;
        rowCount++;
        computedItems = end;
        computedHeight += h;
        return true;
    }

    private void growItems(int size) {
        if (size > itemLeft.length) {
            int n = Math.max(size, itemLeft.length * 2);
            itemLeft = Arrays.copyOf(itemLeft, n);
            itemWidth = Arrays.copyOf(itemWidth, n);
            itemRow = Arrays.copyOf(itemRow, n);
        }
    }

    private void growRows(int size) {
        if (size > rowStart.length) {
            int n = Math.max(size, rowStart.length * 2);
            rowStart = Arrays.copyOf(rowStart, n);
            rowTop = Arrays.copyOf(rowTop, n);
            rowHeight = Arrays.copyOf(rowHeight, n);
        }
    }
}
