/*
 * Renders each library name as one list row. getView inflates the row layout on every call, takes
 * the string at the given position from the same list handed to ArrayAdapter, and shows it in the
 * row's name text view.
 */
package com.evdator.android.view.settings.adapter;

import android.annotation.SuppressLint;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evdator.android.R;

import java.util.List;

public final class OpenSourceLibraryAdapter extends ArrayAdapter<String> {
  private final AppCompatActivity activity;
  private final List<String> items;

  public OpenSourceLibraryAdapter(AppCompatActivity activity, int resource, List<String> items) {
    super(activity, resource, items);
    this.activity = activity;
    this.items = items;
  }

  @Override
  @SuppressLint({"ViewHolder"})
  public View getView(int position, View convertView, ViewGroup parent) {
    // Inflates a new row on each call and never reuses convertView; the suppressed ViewHolder lint
    // warning concerns this.
    View itemView = LayoutInflater.from(this.activity).inflate(R.layout.com_open_source_library_item, parent, false);
    TextView nameTextView = (TextView)itemView.findViewById(R.id.library_name_text_view);
    nameTextView.setText(this.items.get(position));
    return itemView;
  }
}
