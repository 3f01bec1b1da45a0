package com.evdator.android.ui.adapter

import android.content.Context
import android.database.DataSetObserver
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListAdapter
import android.widget.ListView
import android.widget.TextView

/**
 * Wraps a list adapter and inserts a title row before the first item of each section. The title
 * rows are inflated from sectionLayoutId, whose root must be a TextView. The wrapped adapter is
 * called with its own positions, so it does not see the title rows.
 */
class SectionListAdapter(private val context: Context,
                         private val sectionLayoutId: Int,
                         private val adapter: ListAdapter) : BaseAdapter() {

    /**
     * firstPosition is the position, in the wrapped adapter, of the section's first item.
     */
    class Section(val firstPosition: Int, val title: String) {
        internal var sectionedPosition = 0
    }

    // Keyed by the position of the title row in this adapter.
    private val sections = SparseArray<Section>()

    init {
        adapter.registerDataSetObserver(object : DataSetObserver() {
            override fun onChanged() {
                notifyDataSetChanged()
            }

            override fun onInvalidated() {
                notifyDataSetInvalidated()
            }
        })
    }

    fun setSections(sections: Array<Section>) {
        this.sections.clear()
        // Each title row before a section shifts that section's rows down by one.
        sections.sortedBy { it.firstPosition }.forEachIndexed { offset, section ->
            section.sectionedPosition = section.firstPosition + offset
            this.sections.append(section.sectionedPosition, section)
        }
        notifyDataSetChanged()
    }

    private fun isSectionHeader(position: Int) = sections.get(position) != null

    private fun sectionedPositionToPosition(sectionedPosition: Int): Int {
        if (isSectionHeader(sectionedPosition)) {
            return ListView.INVALID_POSITION
        }
        var offset = 0
        for (i in 0 until sections.size()) {
            if (sections.valueAt(i).sectionedPosition > sectionedPosition) {
                break
            }
            offset--
        }
        return sectionedPosition + offset
    }

    override fun getCount(): Int = adapter.count + sections.size()

    override fun getItem(position: Int): Any? =
            if (isSectionHeader(position)) sections.get(position)
            else adapter.getItem(sectionedPositionToPosition(position))

    override fun getItemId(position: Int): Long =
            if (isSectionHeader(position)) (Int.MAX_VALUE - sections.indexOfKey(position)).toLong()
            else adapter.getItemId(sectionedPositionToPosition(position))

    override fun getViewTypeCount(): Int = adapter.viewTypeCount + 1

    override fun getItemViewType(position: Int): Int =
            if (isSectionHeader(position)) viewTypeCount - 1
            else adapter.getItemViewType(sectionedPositionToPosition(position))

    override fun areAllItemsEnabled(): Boolean = false

    override fun isEnabled(position: Int): Boolean =
            !isSectionHeader(position) && adapter.isEnabled(sectionedPositionToPosition(position))

    override fun hasStableIds(): Boolean = adapter.hasStableIds()

    override fun isEmpty(): Boolean = adapter.isEmpty

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        if (isSectionHeader(position)) {
            val view = convertView
                    ?: LayoutInflater.from(context).inflate(sectionLayoutId, parent, false)
            (view as TextView).text = sections.get(position).title
            return view
        }
        return adapter.getView(sectionedPositionToPosition(position), convertView, parent)
    }
}
