/*
 * Adapts a flat list of suggestion strings in which the first keywords.size entries are keywords
 * and the remaining entries line up, in order, with categories. Tapping a row opens
 * SearchResultActivity with the row text as searchTerm. A keyword opens section 0, and a category
 * opens section 1 with its category id.
 */
package com.evdator.android.view.search.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.evdator.android.R
import com.evdator.android.repository.data.Category
import com.evdator.android.view.search.SearchResultActivity

/**
 * items must be the keywords followed by the category names in the same order as categories,
 * because the click handler turns a position into a category index by subtracting keywords.size.
 */
class SearchSuggestionAdapter(
    context: Context,
    resource: Int,
    items: List<String>,
    private val keywords: List<String>,
    private val categories: List<Category>
) : ArrayAdapter<String>(context, resource, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {

        // Positions at or past count return convertView unchanged, which can be null.
        if (position < count) {
            val suggestion = getItem(position)

            // Reuses the recycled view when one is given and otherwise inflates com_item_list
            // without attaching it to parent.
            val updatedView = convertView ?: LayoutInflater.from(context).inflate(
                R.layout.com_item_list,
                parent,
                false
            )

            val textView = updatedView?.findViewById<TextView>(R.id.com_list_item) as TextView

            textView.text = suggestion
            textView.setOnClickListener {

                // Entries after the keywords are categories
                val section = if (position < keywords.size) 0 else 1

                val searchIntent = Intent(context, SearchResultActivity::class.java)
                searchIntent.putExtra("section", section)
                searchIntent.putExtra("searchTerm", suggestion)

                if (section == 1) {
                    // With 3 keywords, position 4 gives categories[1].
                    searchIntent.putExtra("categoryId", categories[position - keywords.size].id)
                }

                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the adapter's context
                // is not an Activity.
                searchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(searchIntent)
            }
            return updatedView
        } else {
            return convertView
        }
    }
}
