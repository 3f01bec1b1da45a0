/*
 * Shows a screen listing the app's open source library names. onCreate reads a string-array
 * resource, sorts it, and wraps it in an OpenSourceLibraryAdapter. It then attaches the adapter to
 * a list view found through findCachedView's lazily built map. The action bar's up arrow behaves
 * like the back key. onResume redraws through the adapter field that onCreate sets, so onCreate
 * must run first.
 */
package com.evdator.android.view.settings;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import com.evdator.android.R;
import com.evdator.android.view.settings.adapter.OpenSourceLibraryAdapter;

import kotlin.collections.ArraysKt;

import java.util.HashMap;

public final class OpenSourceLibraryActivity extends AppCompatActivity {
  private OpenSourceLibraryAdapter openSourceLibraryListAdapter;
  /**
   * Maps Integer view ids to views and is created on first lookup.
   */
  private HashMap viewCache;

  /** IDに対応するViewをキャッシュから取得し、無ければ検索してキャッシュする */
  public View findCachedView(int id) {
    if(this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View view;
    view = (View)this.viewCache.get(Integer.valueOf(id));
    // A null entry is searched again on every call, whether the id was never looked up or
    // findViewById found nothing.
    if(view == null) {
      view = this.findViewById(id);
      this.viewCache.put(id, view);
    }

    return view;
  }

  @Override
  public boolean onSupportNavigateUp() {
    this.onBackPressed();
    return super.onSupportNavigateUp();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.ac_open_source_library);
    ActionBar actionBar = this.getSupportActionBar();
    if(actionBar != null) {
      actionBar.setTitle(this.getString(R.string.title_open_source));
    }

    actionBar = this.getSupportActionBar();
    if(actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }

    String[] libraries = this.getResources().getStringArray(R.array.open_source_library_list);
    // Kotlin's sortedArray returns a sorted copy in String natural order, which compares UTF-16
    // code units, so "Zebra" comes before "apple".
    String[] sortedLibraries = (String[])ArraysKt.sortedArray((Comparable[]) libraries);
    this.openSourceLibraryListAdapter = new OpenSourceLibraryAdapter(this, R.layout.com_open_source_library_item, ArraysKt.toList(sortedLibraries));
    ListView listView = (ListView)this.findCachedView(R.id.library_list_view);
    OpenSourceLibraryAdapter adapter = this.openSourceLibraryListAdapter;

    listView.setAdapter(adapter);
  }

  @Override
  protected void onResume() {
    super.onResume();
    OpenSourceLibraryAdapter adapter = this.openSourceLibraryListAdapter;

    // Uses the field assigned in onCreate, which the lifecycle always calls before onResume.
    adapter.notifyDataSetChanged();
  }
}
