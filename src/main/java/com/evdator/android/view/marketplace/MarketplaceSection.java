package com.evdator.android.view.marketplace;

enum MarketplaceSection {
    Trending(0),
    Discover(1),
    EditorsPick(1),
    Galleries(2);

    /**
     * Ranks are not unique: Discover and EditorsPick both hold 1.
     */
    private final int rank;

    MarketplaceSection(int rank) {
        this.rank = rank;
    }

    public final int getRank() {
        return rank;
    }
}
