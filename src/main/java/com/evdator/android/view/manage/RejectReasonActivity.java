/*
 * Shows a screen titled with the reasons_for_rejection string, with up navigation, and turns the
 * contributor agreement text into a link that opens a web page. onCreate sets the layout first, so
 * the agreement TextView exists before it is looked up, and then hands that view, the text to mark
 * and the span to AppUtils. Views are found through an id cache that is held for the activity's
 * life.
 */
package com.evdator.android.view.manage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.evdator.android.R;
import com.evdator.android.util.AppUtils;
import com.evdator.android.util.span.NoUnderlineClickableSpan;

import java.util.HashMap;

public final class RejectReasonActivity extends AppCompatActivity {
    private HashMap viewCache;

    @Override
    public boolean onSupportNavigateUp() {
        // Closes the screen when the action bar's up arrow is pressed; returning true marks the
        // navigation as handled.
        finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_reject_reason);
        // Opens the contributor page in a browser.
        NoUnderlineClickableSpan span = new NoUnderlineClickableSpan() {
            @Override
            public void onClick(View view) {
                // The address is a fixed base plus a string resource, read each time the link is
                // clicked.
                String url = "https://stockphotos.example/" + RejectReasonActivity.this.getString(R.string.contributor_url);
                // An ACTION_VIEW intent with the address as its data lets the system choose an app
                // to show the page.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                RejectReasonActivity.this.startActivity(intent);
            }
        };
        AppUtils.Companion companion = AppUtils.Companion;
        TextView contributorAgreement = (TextView) _$_findCachedViewById(R.id.contributorAgreement);
        String agreement = getString(R.string.contributor_agreement);
        // The agreement text and its span are passed in parallel one-element arrays.
        companion.setClickableLinks(contributorAgreement, new String[]{agreement}, new NoUnderlineClickableSpan[]{span});
        setTitle(getString(R.string.reasons_for_rejection));
        ActionBar supportActionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, so the up arrow is
        // turned on only when an action bar exists.
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    // Looks up a view by id and caches it for later calls.
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            // The activity searches its own window, so no root check is needed; an id that is not
            // found is stored as null and searched for again on the next call.
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
