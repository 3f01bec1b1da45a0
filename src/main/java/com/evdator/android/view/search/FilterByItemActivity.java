/*
 * Lists the options for one filter row, choosing them by matching the "title" extra against the
 * localized row titles. The list and the "selected" label are handed to FilterItemAdapter, which
 * is shown in a RecyclerView. Opening slides in from the right and back slides out to the right.
 */
package com.evdator.android.view.search;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.evdator.android.R;
import com.evdator.android.view.search.adapter.FilterItemAdapter;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Activity to list filter item and pick one for applying filter.
 *
 */

public final class FilterByItemActivity extends AppCompatActivity {
    /**
     * Id-to-View cache, created lazily in findCachedView.
     */
    private HashMap viewCache;

    /**
     * Each known list starts with the "any" label followed by that row's choices; the size title,
     * for example, gives six labels from "any" to xxlarge. A title matching none of the three
     * returns an empty list, leaving the screen with no options.
     */
    private final ArrayList<String> buildOptions(String title) {
        ArrayList<String> buildArray = new ArrayList<>();
        String[] labels;
        if (title.equals(this.getString(R.string.orientation))) {
            labels = new String[]{this.getString(R.string.any),
                    this.getString(R.string.portrait),
                    this.getString(R.string.landscape),
                    this.getString(R.string.square),
                    this.getString(R.string.panoramic)};
        } else {
            if (title.equals(this.getString(R.string.size))) {
                labels = new String[]{this.getString(R.string.any),
                        this.getString(R.string.small),
                        this.getString(R.string.medium),
                        this.getString(R.string.large),
                        this.getString(R.string.xlarge),
                        this.getString(R.string.xxlarge)};
            } else {
                if (title.equals(this.getString(R.string.usage))) {
                    labels = new String[]{this.getString(R.string.any), this.getString(R.string.commercial), this.getString(R.string.editorial)};
                } else {
                    return buildArray;
                }
            }
        }

        return CollectionsKt.arrayListOf(labels);
    }

    /**
     * Looks up a view by id, caching it for later lookups.
     */
    public View findCachedView(int views) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View res = (View) viewCache.get(views);
        // A null lookup is cached as well, but reads back as null, so that id is searched again
        // next time.
        if (res == null) {
            res = findViewById(views);
            viewCache.put(views, res);
        }
        return res;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the reverse of the opening slide after the back action.
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called right after super.onCreate so the slide-in replaces the default opening
        // transition.
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        // The same "title" extra both labels the screen and, below, selects the option list, so it
        // must equal one of the localized row titles.
        this.setTitle((CharSequence)this.getIntent().getStringExtra("title"));
        ActionBar ab = this.getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

        this.setContentView(R.layout.ac_search_filter_by_item);
        String title = this.getIntent().getStringExtra("title");
        ArrayList options = this.buildOptions(title);
        String selected = this.getIntent().getStringExtra("selected");
        ((RecyclerView)this.findCachedView(R.id.recycle_view_list_container)).setHasFixedSize(true);
        FilterItemAdapter adapter = new FilterItemAdapter(this, options, selected);
        RecyclerView recycler = (RecyclerView)this.findCachedView(R.id.recycle_view_list_container);
        recycler.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null) {
            int itemId = item.getItemId();
            // The Up button behaves like back, so it plays the same closing slide.
            if (itemId == android.R.id.home) {
                this.onBackPressed();
            }
        }

        return super.onOptionsItemSelected(item);
    }
}
