/*
 * Shows the logged-in user's photos that have status "r", newest first, in a paged list with a
 * header, swipe-to-refresh and long-press deletion. onViewCreated gets the activity-scoped view
 * models and wires up the RecyclerView and the refresh gesture. onResume, a swipe and a finished
 * deletion all call loadPhotos, whose MediaListObserver drives the progress bar, the list and the
 * empty state. A long press asks for confirmation and then calls deletePhoto, whose
 * DeletePhotoObserver shows a progress dialog and reloads the list on success. Both observers
 * unregister from their LiveData once it reports SUCCESS or ERROR.
 */
package com.evdator.android.view.manage

import android.app.ProgressDialog
import android.arch.paging.PagedList
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.evdator.android.App
import com.evdator.android.R
import com.evdator.android.network.UserSession
import com.evdator.android.repository.data.Media
import com.evdator.android.util.error.showError
import com.evdator.android.util.network.Resource
import com.evdator.android.util.network.ResourceStatus
import com.evdator.android.util.span.ItemClickListener
import com.evdator.android.util.span.RecyclerItemClickListener
import com.evdator.android.util.span.ShadowItemDecoration
import com.evdator.android.view.manage.adapter.LicensedMediaAdapter
import com.evdator.android.viewmodel.media.MediaViewModel
import com.evdator.android.viewmodel.profile.UserViewModel
import okhttp3.ResponseBody
import org.jetbrains.anko.alert
import org.jetbrains.anko.indeterminateProgressDialog

class RejectedPhotosFragment : android.support.v4.app.Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
            = inflater.inflate(R.layout.fr_rejected, container, false)

    /**
     * Both view models are assigned only in onViewCreated when an activity is present. loadPhotos
     * and deletePhoto read them afterwards, and onResume runs after onViewCreated.
     */
    private lateinit var userViewModel: UserViewModel
    private lateinit var mediaViewModel: MediaViewModel
    private var photoAdapter: LicensedMediaAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { activity ->
            userViewModel = ViewModelProviders.of(activity).get(UserViewModel::class.java)
            mediaViewModel = ViewModelProviders.of(activity).get(MediaViewModel::class.java)
            (activity.application as App).appComponent.inject(userViewModel)
            (activity.application as App).appComponent.inject(mediaViewModel)

            view!!.findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
            view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
            photoAdapter = LicensedMediaAdapter()
            view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = photoAdapter
            // The header goes to the decoration, not the adapter. onItemLongClick indexes the
            // adapter's current list directly by touch position.
            val headerView = layoutInflater.inflate(R.layout.com_in_review_photo_text_item, null)
            headerView.findViewById<TextView>(R.id.header_title_textview).text = getString(R.string.we_appreciate_your_support)
            headerView.findViewById<TextView>(R.id.sub_title_textview).text = getString(R.string.subtitle_reject_photo)
            val shadowDecoration = ShadowItemDecoration(headerView, false, 1f, 0f, 1)
            view!!.findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(shadowDecoration)

            // RejectedItemClickListener is an inner class so it can reach photoAdapter and
            // deletePhoto.
            view!!.findViewById<RecyclerView>(R.id.recyclerView).addOnItemTouchListener(RecyclerItemClickListener(activity,
                    view!!.findViewById<RecyclerView>(R.id.recyclerView), RejectedItemClickListener()))
            view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setColorSchemeColors(ContextCompat.getColor(activity, R.color.colorPrimary))
            // The swipe spinner is turned off again in MediaListObserver when a SUCCESS or ERROR
            // status arrives.
            view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setOnRefreshListener( object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    loadPhotos()
                }
            })
        }
    }

    /**
     * Does nothing when the fragment has no context. The dialog is created here, but it only
     * appears when the observer sees a LOADING status.
     */
    private fun deletePhoto(mediaId: Int) {
        context?.let {
            val dialog = activity!!.indeterminateProgressDialog(activity!!.getString(R.string.deleting_photo), null, null)
            val data = mediaViewModel.deleteMedia(mediaId)
            // The fragment is the lifecycle owner, and the LiveData itself is handed to the
            // observer so the observer can detach once the request finishes.
            data.observe(this, DeletePhotoObserver(dialog, data, it, this, mediaId))
        }
    }

    // Detaches itself from the fragment once the request has finished.
    private class DeletePhotoObserver(private val dialog: ProgressDialog, private val data: LiveData<*>, private val context: Context, private val fragment: RejectedPhotosFragment, private val mediaId: Int) : Observer<Resource<ResponseBody>> {

        override fun onChanged(resource: Resource<ResponseBody>?) {
            // A null resource is ignored.
            when (resource?.status ?: return) {
                ResourceStatus.LOADING -> {
                    dialog.show()
                }
                ResourceStatus.SUCCESS -> {
                    dialog.dismiss()
                    // removeObservers(fragment) drops every observer this fragment registered on
                    // this LiveData. The list is then reloaded so the deleted photo disappears.
                    data.removeObservers(fragment)
                    Toast.makeText(context, fragment.getString(R.string.photo_deleted), Toast.LENGTH_SHORT).show()
                    fragment.loadPhotos()
                }
                ResourceStatus.ERROR -> {
                    dialog.dismiss()
                    data.removeObservers(fragment)
                    showError(context, resource.error as Throwable)
                }
            }
        }
    }

    /**
     * Each call requests a new LiveData and registers a fresh observer. Calls come from onResume,
     * the swipe refresh and a successful deletion.
     */
    private fun loadPhotos() {
        context?.let {
            val ownerId = UserSession.getLoggedInUserId(it)
            // The status list and the sort list are passed unchanged to getUserMedia. The sort
            // list names inserted_at and then desc.
            val photoStatuses = listOf<String>("r")
            val sorts = listOf<String>("inserted_at", "desc")
            val data = userViewModel.getUserMedia(ownerId, photoStatuses, sorts)
            data.observe(this, MediaListObserver(data, this))
        }
    }

    // Detaches itself from the fragment once the list has loaded or failed.
    private class MediaListObserver(private val data: LiveData<*>, private val fragment: RejectedPhotosFragment) : Observer<Resource<PagedList<Media>>> {

        override fun onChanged(resource: Resource<PagedList<Media>>?) {
            when (resource?.status ?: return) {
                ResourceStatus.LOADING -> {
                    fragment.view!!.findViewById<ProgressBar>(R.id.progressbar_cyclic).visibility = View.VISIBLE
                }
                ResourceStatus.SUCCESS -> {
                    data.removeObservers(fragment)
                    // The swipe spinner is cleared before the null check. A SUCCESS without data
                    // therefore stops the spinner but leaves the cyclic progress bar visible.
                    fragment.view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = false
                    val photos = resource.data ?: return
                    fragment.view!!.findViewById<ProgressBar>(R.id.progressbar_cyclic).visibility = View.INVISIBLE
                    fragment.photoAdapter?.submitList(photos)

                    // An empty list shows the empty-state block with its icon and texts. Otherwise
                    // that block is hidden, so it does not linger after a reload that finds
                    // photos.
                    if (photos.size == 0 || photos.isEmpty()) {
                        fragment.view!!.findViewById<View>(R.id.emptyStateRejected).visibility = View.VISIBLE
                        fragment.view!!.findViewById<ImageView>(R.id.emptyStateImageView).setImageResource(R.drawable.icon_photo_gallery)
                        fragment.view!!.findViewById<TextView>(R.id.emptyStateTitle).text = fragment.getString(R.string.empty_rejected_photo_title)
                        fragment.view!!.findViewById<TextView>(R.id.emptyStateDesc).text = fragment.getString(R.string.empty_rejected_photo_desc)
                    } else {
                        fragment.view!!.findViewById<View>(R.id.emptyStateRejected).visibility = View.GONE
                    }
                }
                ResourceStatus.ERROR -> {
                    data.removeObservers(fragment)
                    fragment.view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = false
                    fragment.view!!.findViewById<ProgressBar>(R.id.progressbar_cyclic).visibility = View.INVISIBLE
                }
            }
        }
    }

    inner class RejectedItemClickListener : ItemClickListener {

        /**
         * Plain taps are ignored, and only long presses act.
         */
        override fun onItemClick(view: View, position: Int) {
        }

        override fun onItemLongClick(view: View, position: Int) {
            // A position outside the current list is ignored, for example position 3 when the list
            // holds 3 items. So is a null entry, which a PagedList returns for an unloaded
            // placeholder.
            photoAdapter?.getCurrentList()?.let {
                if (position < it.size) {
                    val mediaItem = it.get(position) ?: return

                    // The confirmation text is built from a format string that includes the
                    // photo's id.
                    val msg = String.format(getString(R.string.delete_photo_confirmation_photo_id), mediaItem.id)
                    val title = getString(R.string.delete_photo)
                    activity!!.alert(msg, title, {
                        // Yes starts the deletion, and No just closes the alert.
                        positiveButton(R.string.yes) { deletePhoto(mediaItem.id) }
                        negativeButton(R.string.no) {}
                    }).show()
                }
            }
        }
    }

    /**
     * The list reloads every time the fragment resumes, so it is fresh whenever the user comes
     * back to this screen.
     */
    override fun onResume() {
        super.onResume()
        loadPhotos()
    }
}
