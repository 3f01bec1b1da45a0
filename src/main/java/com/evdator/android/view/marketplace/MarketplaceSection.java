/*
 * Four marketplace sections, each carrying a fixed integer rank equal to its declaration order,
 * from Trending at 0 to Galleries at 3.
 */
package com.evdator.android.view.marketplace;

enum MarketplaceSection {
    Trending(0),
    Discover(1),
    EditorsPick(2),
    Galleries(3);

    /**
     * The tab position in MarketplaceFragment2.
     */
    private final int rank;

    MarketplaceSection(int rank) {
        this.rank = rank;
    }

    public final int getRank() {
        return rank;
    }
}
