/*
 * Shows a list of string options with a tick beside the option that matches the current selection,
 * ignoring case. Tapping a row moves the tick to that row, returns the row's text as the
 * "selected" extra with RESULT_OK, and leaves the hosting activity through onBackPressed. The only
 * state shared between rows is selectImageView, which holds the tick image most recently shown.
 */
package com.evdator.android.view.search.adapter

import android.app.Activity
import android.content.Intent
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jakewharton.rxbinding2.view.RxView
import com.evdator.android.R
import java.util.concurrent.TimeUnit

/**
 * mSelectedString is only read in onBindViewHolder, where it picks the row whose tick starts out
 * visible.
 */
internal class FilterItemAdapter(
        private val mActivity: AppCompatActivity,
        private val mItemList: ArrayList<String>,
        private var mSelectedString: String
)
    : RecyclerView.Adapter<FilterItemAdapter.FilterItemViewHolder>() {

    /**
     * Tracks which tick image is shown. It is lateinit because nothing is ticked until a row
     * matches or is tapped, which is why moveSelectTick checks isInitialized before touching it.
     */
    private lateinit var selectImageView: ImageView

    /**
     * Hides the previously remembered tick, if any, before showing the new one and remembering it.
     */
    private fun moveSelectTick(imageView: ImageView) {
        if (::selectImageView.isInitialized) selectImageView.visibility = View.INVISIBLE
        imageView.visibility = View.VISIBLE
        selectImageView = imageView
    }

    /**
     * The result has to be set before onBackPressed runs, so that it is in place when the activity
     * closes and returns to the activity that started it.
     */
    private fun setResultAndFinish(data: String) {
        val intent = Intent()
        intent.putExtra("selected", data)
        mActivity.setResult(Activity.RESULT_OK, intent)
        mActivity.onBackPressed()
    }

    class FilterItemViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        /**
         * The non-null assertion throws while the holder is being built if the inflated layout has
         * no text_view.
         */
        val textView: TextView = view.findViewById<TextView>(R.id.text_view)!!

        fun setText(text: String) {
            textView.text = text
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterItemViewHolder {
        val rootView = LayoutInflater.from(parent?.context)
                .inflate(R.layout.com_filter_by_item, parent, false)
        return FilterItemViewHolder(rootView)
    }

    override fun onBindViewHolder(holder: FilterItemViewHolder, position: Int) {

        holder.setText(mItemList[position])

        // A click subscription is created on every bind. throttleFirst lets through only the first
        // click in each 500 ms window, so taps at 0 ms and 200 ms close the screen once.
        RxView.clicks(holder.view.findViewById(R.id.container))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe {
                    val imageView: ImageView = holder.view.findViewById(R.id.select_tick_imageview)
                    moveSelectTick(imageView)
                    // The text is read from the holder when the click happens, so it is the item
                    // bound at that moment rather than at subscription time.
                    setResultAndFinish(holder.textView.text.toString())
                }

        // The match ignores case, so a selection of "Price" ticks an item "price". Setting
        // selectImageView here lets a later tap hide this tick through moveSelectTick.
        if (mSelectedString.toLowerCase() == mItemList[position].toLowerCase()) {
            selectImageView = holder.view.findViewById(R.id.select_tick_imageview)
            selectImageView.visibility = View.VISIBLE
        }
    }

    override fun getItemCount(): Int = mItemList.size

}
