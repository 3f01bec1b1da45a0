/*
 * Displays galleries as selectable thumbnail tiles and records the selected gallery ids in a list
 * that the caller supplies and that this adapter changes in place. submitGalleries must run before
 * any item is bound, because binding reads and writes that list. setLikedIds marks the given
 * galleries for automatic selection, and selectedIds stops a gallery the user has unchecked from
 * being selected again on rebind. Each click toggles the tile, updates the list, then notifies the
 * callback.
 */
package com.evdator.android.view.marketplace.adapter

import android.arch.paging.PagedList
import android.arch.paging.PagedListAdapter
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.evdator.android.R
import com.evdator.android.binding.feed.AddToGalleryViewModel
import com.evdator.android.repository.data.Gallery
import com.evdator.android.util.AppUtils
import com.squareup.picasso.Picasso

class GalleryAdapter (
    val callback: GalleryClickListener
) : PagedListAdapter<Gallery, GalleryAdapter.GalleryViewHolder>(diffCallback) {

    /**
     * This is the caller's own list, so any selection change made here can be read by the caller
     * at once.
     */
    private lateinit var gIdList: ArrayList<Int>
    /**
     * Null means no gallery is selected automatically.
     */
    private var likedIds: List<Int>? = null
    /**
     * Liked gallery ids that the user has unchecked.
     */
    private var selectedIds = ArrayList<Int>()

    /*
    *   Gallery services
    * */

    fun submitGalleries(galleries: PagedList<Gallery>?, gIdList: ArrayList<Int>) {
        submitList(galleries)
        // Replaces the tracked list, and ids in the previous list are not carried over.
        this.gIdList = gIdList
    }

    fun setLikedIds(ids: List<Int>?) {
        likedIds = ids
        // A full rebind runs the automatic selection below for every visible item.
        notifyDataSetChanged()
    }


    /*
    *   Adapter callbacks
    * */

    override fun onBindViewHolder(holder: GalleryViewHolder, position: Int) {
        // Items that are not loaded yet come back null and leave the holder untouched.
        getItem(position)?.let { holder.bind(it, holder.itemView) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryViewHolder {
        val binding: ViewDataBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent?.context),
                R.layout.com_user_gallery_item, parent, false
        )
        return GalleryViewHolder(binding)
    }


    /*
    *   Data ViewHolders
    * */

    inner class GalleryViewHolder (private val viewBinding: ViewDataBinding) : RecyclerView.ViewHolder(viewBinding.root) {
        fun bind(addToGalleryListDetails: Gallery, view: View) {
            val context = viewBinding.root.context
            val itemViewModel = AddToGalleryViewModel(addToGalleryListDetails)
            val img = view.findViewById<View>(R.id.avatar) as ImageView
            img.scaleType = ImageView.ScaleType.CENTER_CROP

            addToGalleryListDetails.coverMedia?.let { media ->
                val imgUrl = AppUtils.thumbnailUrl(media.id, 500)
                Picasso.with(context)
                        .load(imgUrl)
                        .tag(imgUrl)
                        .placeholder(R.color.transBg)
                        .error(R.drawable.image_empty)
                        .into(img)
            } ?: run { img.setImageResource(R.drawable.image_empty) }

            // data binding variable id of the item view model
            viewBinding.setVariable(22, itemViewModel)

            // For example, with id 7 liked and gIdList empty, 7 is added once; later binds find it
            // in gIdList, which prevents adding it twice.
            if(likedIds?.contains(addToGalleryListDetails.id) == true) {
                if(!selectedIds.contains(addToGalleryListDetails.id) && !gIdList.contains(addToGalleryListDetails.id)) {
                    itemViewModel.setSelected(true)
                    gIdList.add(addToGalleryListDetails.id)
                }
            }

            // Also selects ids that the caller or earlier clicks put in gIdList, because each bind
            // creates a new item view model.
            if(gIdList.contains(addToGalleryListDetails.id)) {
                itemViewModel.setSelected(true)
            }

            view.setOnClickListener {
                // An INVISIBLE indicator means the tile is currently unselected, so this click
                // selects it.
                val notSelected = itemViewModel.visibility == View.INVISIBLE
                itemViewModel.setSelected(notSelected)

                if(notSelected) {
                    gIdList.add(addToGalleryListDetails.id)
                } else {
                    // Removes by value, not by index, deleting the first occurrence of the id.
                    gIdList.remove(addToGalleryListDetails.id)
                    if(likedIds?.contains(addToGalleryListDetails.id) == true) {
                        // Recording this stops the liked check above from selecting the gallery
                        // again.
                        selectedIds.add(addToGalleryListDetails.id)
                    }
                }

                // Called after gIdList is updated, so the listener sees the new selection.
                callback.onGalleryClick(view)
            }
        }
    }

    interface GalleryClickListener {
        fun onGalleryClick(view: View)
    }

    companion object {
        private val diffCallback = object: DiffUtil.ItemCallback<Gallery>() {
            // Rows match by id, and a matched row is redrawn only when equals reports a change.
            override fun areItemsTheSame(oldItem: Gallery, newItem: Gallery): Boolean = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Gallery, newItem: Gallery): Boolean = oldItem == newItem
        }
    }
}
