/*
 * Shows a filter screen with three rows (orientation, size and usage), and each row displays its
 * currently chosen label. Tapping a row opens FilterByItemActivity with the row title and current
 * label, and the label picked there comes back through onActivityResult, matched by request code.
 * onCreate fills the labels from the caller's intent extras, which are keyed by SortField values.
 * applyFilters returns each label that is not "any" under the same keys. Size labels are converted
 * to and from ImageSize values, while orientation and usage are capitalized on the way in and
 * decapitalized on the way out.
 */
package com.evdator.android.view.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.jakewharton.rxbinding2.view.RxView;
import com.evdator.android.R;
import com.evdator.android.util.type.ImageSize;
import com.evdator.android.util.type.SortField;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;
import kotlin.text.StringsKt;

/**
 * Activity useful to choose some item to filter.
 * e.g : orientation(Any, Portrait,Landscape,Square,Panoramic).
 *
 */

public final class FilterByActivity extends AppCompatActivity {

    /**
     * Maps a view id to its View. findCachedView creates it on first use, so it stays null until
     * then.
     */
    private HashMap viewCache;

    /**
     * Request codes tell onActivityResult which row's picker returned; the three values must stay
     * distinct.
     */
    private final int orientationRequestCode = 1;
    private final int sizeRequestCode = 2;
    private final int usageRequestCode = 3;

    /**
     * Static accessor used by the anonymous click consumers in onCreate to read the orientation
     * request code.
     */
    public static final int getOrientationRequestCode(FilterByActivity instance) {return instance.orientationRequestCode;}

    /**
     * Upper-cases only the first character, so "portrait" becomes "Portrait" and the rest is kept
     * as given. An empty string yields "", and a null text throws NullPointerException at
     * length().
     */
    private final String capitalize(String text) {
        String capitalized = text.length() > 0 ? Character.toUpperCase(text.charAt(0)) + text.substring(1) : "";
        return capitalized;
    }

    /**
     * Sends the row title as extra "title", which FilterByItemActivity matches to pick its option
     * list, and the current label as "selected". The chosen label arrives later in
     * onActivityResult under requestCode.
     */
    private final void openItemPicker(String title, String selected, int requestCode) {
        Intent intent = new Intent((Context)this, FilterByItemActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("selected", selected);
        this.startActivityForResult(intent,requestCode);
    }

    public static final int getSizeRequestCode(FilterByActivity instance) {return instance.sizeRequestCode;}

    /**
     * Maps a localized size label to its ImageSize value; a label equal to R.string.medium, for
     * example, yields ImageSize.Medium.getValue(). Any label matching none of the five, including
     * the "any" label itself, returns the localized "any" string.
     */
    private final String labelToSizeValue(String label) {
        String any = this.getString(R.string.any);
        String value;
        if (label.equals(this.getString(R.string.small))) {
            value = ImageSize.Small.getValue();
        } else if (label.equals(this.getString(R.string.medium))) {
            value = ImageSize.Medium.getValue();
        } else if (label.equals(this.getString(R.string.large))) {
            value = ImageSize.Large.getValue();
        } else if (label.equals(this.getString(R.string.xlarge))) {
            value = ImageSize.XLarge.getValue();
        } else {
            value = (label.equals(this.getString(R.string.xxlarge)) ? ImageSize.XXLarge.getValue() : any);
        }
        return value;
    }

    public static final int getUsageRequestCode(FilterByActivity instance) {return instance.usageRequestCode;}

    /**
     * Inverse of labelToSizeValue, used when prefilling from intent extras. A value matching none
     * of the five ImageSize values shows the "any" label.
     */
    private final String sizeValueToLabel(String value) {
        String any = this.getString(R.string.any);
        String label;
        if (value.equals(ImageSize.Small.getValue())) {
            label = this.getString(R.string.small);
        } else if (value.equals(ImageSize.Medium.getValue())) {
            label = this.getString(R.string.medium);
        } else if (value.equals(ImageSize.Large.getValue())) {
            label = this.getString(R.string.large);
        } else if (value.equals(ImageSize.XLarge.getValue())) {
            label = this.getString(R.string.xlarge);
        } else {
            label = value.equals(ImageSize.XXLarge.getValue()) ? this.getString(R.string.xxlarge) : any;
        }
        return label;
    }

    /**
     * Builds the result intent from the three labels and adds an extra only for rows not set to
     * "any", so an absent key means no filter on that field. Orientation and usage are
     * decapitalized, for example "Portrait" becomes "portrait", reversing the capitalize step in
     * onCreate. Size is converted back through labelToSizeValue.
     */
    private final void applyFilters() {
        Intent intent = new Intent();
        AppCompatTextView orientationView = (AppCompatTextView) this.findCachedView(R.id.text_view_orientation_sel);
        String selected;
        if (!orientationView.getText().equals(this.getString(R.string.any))) {
            AppCompatTextView outString = (AppCompatTextView) this.findCachedView(R.id.text_view_orientation_sel);
            selected = outString.getText().toString();
            intent.putExtra(SortField.Orientation.getValue(), StringsKt.decapitalize(selected));
        }
        AppCompatTextView sizeView = (AppCompatTextView) this.findCachedView(R.id.text_view_size_sel);
        if (!sizeView.getText().equals(this.getString(R.string.any))) {
            AppCompatTextView out = (AppCompatTextView) this.findCachedView(R.id.text_view_size_sel);
            selected = out.getText().toString();
            selected = this.labelToSizeValue(selected);
            intent.putExtra(SortField.MegaPixels.getValue(), selected);
        }

        AppCompatTextView usageView = (AppCompatTextView) this.findCachedView(R.id.text_view_usage_sel);
        if (!usageView.getText().equals(this.getString(R.string.any))) {
            AppCompatTextView usageOut = (AppCompatTextView) this.findCachedView(R.id.text_view_usage_sel);
            selected = usageOut.getText().toString();
            intent.putExtra(SortField.License.getValue(), StringsKt.decapitalize(selected));
        }
        // -1 is Activity.RESULT_OK. The result must be set before onBackPressed finishes the
        // activity, or the caller would not receive these extras.
        setResult(-1, intent);
        onBackPressed();
    }

    /**
     * Looks up a view by id, caching it for later lookups.
     */
    public View findCachedView(int views) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // A null from findViewById is stored too, but get still returns null for it, so that id is
        // looked up again on each call.
        View res = (View) viewCache.get(views);
        if (res == null) {
            res = findViewById(views);
            viewCache.put(views, res);
        }
        return res;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Only an OK result with data updates a label, set to the picker's "selected" extra. A
        // request code matching none of the three returns without changing anything.
        if (resultCode == -1) {
            AppCompatTextView selectedView;
            if (data != null) {
                if (requestCode == this.orientationRequestCode) {
                    selectedView = (AppCompatTextView) this.findCachedView(R.id.text_view_orientation_sel);
                    selectedView.setText((CharSequence) data.getStringExtra("selected"));
                } else if (requestCode == this.sizeRequestCode) {
                    selectedView = (AppCompatTextView) this.findCachedView(R.id.text_view_size_sel);
                    selectedView.setText((CharSequence) data.getStringExtra("selected"));
                } else {
                    if (requestCode != this.usageRequestCode) {
                        return;
                    }

                    selectedView = (AppCompatTextView) this.findCachedView(R.id.text_view_usage_sel);
                    selectedView.setText((CharSequence) data.getStringExtra("selected"));
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ac_filter_by);
        this.setTitle((CharSequence)this.getString(R.string.filter_by));
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Each row is prefilled only if the caller passed its SortField key, the same keys
        // applyFilters writes, so filters survive a round trip. Rows without the key keep the
        // layout's default text.
        if (this.getIntent().hasExtra((SortField.Orientation).getValue())) {
            AppCompatTextView orientationTextView = (AppCompatTextView) this.findCachedView(R.id.text_view_orientation_sel);
            String orientation = this.getIntent().getStringExtra((SortField.Orientation).getValue());
            orientationTextView.setText((CharSequence) this.capitalize(orientation));
        }
        if (this.getIntent().hasExtra((SortField.MegaPixels).getValue())) {
            AppCompatTextView sizeTextView = (AppCompatTextView) this.findCachedView(R.id.text_view_size_sel);
            String size = this.getIntent().getStringExtra((SortField.MegaPixels).getValue());
            sizeTextView.setText((CharSequence)this.sizeValueToLabel(size));
        }

        if (this.getIntent().hasExtra((SortField.License).getValue())) {
            AppCompatTextView usageTextView = (AppCompatTextView) this.findCachedView(R.id.text_view_usage_sel);
            String usage = this.getIntent().getStringExtra((SortField.License).getValue());
            usageTextView.setText((CharSequence) this.capitalize(usage));
        }
        // throttleFirst passes only the first click in each 500 ms window, so a quick double tap
        // opens a single picker. The consumer sends the row's current label so the picker can mark
        // it.
        RxView.clicks((ConstraintLayout)this.findCachedView(R.id.constraint_orientation))
                .throttleFirst(500L,TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public final void accept(Object it) {
                        FilterByActivity activity = FilterByActivity.this;
                        String title = getString(R.string.orientation);
                        AppCompatTextView selectedView = (AppCompatTextView) findCachedView(R.id.text_view_orientation_sel);
                        String selected = selectedView.getText().toString();
                        int requestCode = getOrientationRequestCode(FilterByActivity.this);
                        activity.openItemPicker(title, selected, requestCode);
                    }
                });
        RxView.clicks((ConstraintLayout)this.findCachedView(R.id.constraint_size)).throttleFirst(500L,TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public final void accept(Object it) {
                FilterByActivity activity = FilterByActivity.this;
                String title = getString(R.string.size);
                AppCompatTextView selectedView = (AppCompatTextView) findCachedView(R.id.text_view_size_sel);
                String selected = selectedView.getText().toString();
                int requestCode = getSizeRequestCode(FilterByActivity.this);
                activity.openItemPicker(title, selected, requestCode);
            }
        });
        RxView.clicks((ConstraintLayout)this.findCachedView(R.id.constraint_usage)).throttleFirst(500L,TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public final void accept(Object it) {
                FilterByActivity activity = FilterByActivity.this;
                String title = getString(R.string.usage);
                AppCompatTextView selectedView = (AppCompatTextView) findCachedView(R.id.text_view_usage_sel);
                String selected = selectedView.getText().toString();
                int requestCode = getUsageRequestCode(FilterByActivity.this);
                activity.openItemPicker(title, selected, requestCode);
            }
        });
        // Reset sets all three rows to the "any" label. The filters are not returned until the
        // apply menu item is chosen, and then applyFilters adds no extras.
        RxView.clicks((AppCompatButton)this.findCachedView(R.id.btn_reset)).throttleFirst(500L,TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public final void accept(Object it) {
                FilterByActivity activity = FilterByActivity.this;
                String anyLabel = activity.getString(R.string.any);

                // The label updates are posted to the main thread through runOnUiThread; when the
                // click already arrives there, they run at once.
                activity.runOnUiThread((Runnable)(new Runnable() {
                    @Override
                    public final void run() {
                        AppCompatTextView textView = (AppCompatTextView) findCachedView(R.id.text_view_usage_sel);
                        textView.setText((CharSequence) anyLabel);

                        textView = (AppCompatTextView) findCachedView(R.id.text_view_size_sel);
                        textView.setText((CharSequence) anyLabel);

                        textView = (AppCompatTextView) findCachedView(R.id.text_view_orientation_sel);
                        textView.setText((CharSequence) anyLabel);
                    }
                }));
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu holding the action_filter item handled in onOptionsItemSelected.
        this.getMenuInflater().inflate(R.menu.search_filter_apply_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home leaves without setting a result, while action_filter returns the filters via
        // applyFilters. In both cases the item is still passed on to super.
        if (item != null) {
            int id = item.getItemId();
            if (id == android.R.id.home) {
                this.onBackPressed();
            } else if (id == R.id.action_filter) {
                this.applyFilters();
            }
        }

        return super.onOptionsItemSelected(item);
    }
}
