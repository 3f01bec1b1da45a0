/*
 * Displays a paged list of Media items as data-bound cards and wires each card's buttons to
 * navigation, share and report popups, and a like toggle. Each bind builds a MediaItemViewModel,
 * puts it into the card's binding, and subscribes click streams that are throttled to one event
 * per 500 ms. A like goes through MediaViewModel as LiveData observed on the hosting
 * DrawerActivity; on success the Media object is changed in place and the whole list is redrawn.
 * The Fragment supplies the context, activity and startActivity calls, and its result for request
 * 205 has to be passed to onActivityResult to update comment counts.
 */
package com.evdator.android.view.marketplace.adapter

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.paging.PagedListAdapter
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.design.widget.BottomSheetDialog
import android.support.v4.app.Fragment
import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import io.reactivex.functions.Consumer
import com.afollestad.materialdialogs.MaterialDialog
import com.jakewharton.rxbinding2.view.RxView
import com.evdator.android.R
import com.evdator.android.binding.feed.MediaItemViewModel
import com.evdator.android.drawer.DrawerActivity
import com.evdator.android.network.UserSession
import com.evdator.android.repository.data.Media
import com.evdator.android.util.AppUtils
import com.evdator.android.util.error.showError
import com.evdator.android.util.network.Resource
import com.evdator.android.util.network.ResourceStatus
import com.evdator.android.view.marketplace.AddToGalleryActivity
import com.evdator.android.view.marketplace.CommentListActivity
import com.evdator.android.view.marketplace.LikedListActivity
import com.evdator.android.view.mediadetail.MediaDetailActivity
import com.evdator.android.viewmodel.media.MediaViewModel
import java.util.concurrent.TimeUnit

/**
 * Custom feed adapter
 */
class MediaAdapter(
	private val viewModel: MediaViewModel,
	private val fragment: Fragment
) : PagedListAdapter<Media, RecyclerView.ViewHolder>(diffCallback) {

	companion object {

		/**
		 * Paging matches old and new items by id and then compares their contents with equals to
		 * decide whether a matched card needs rebinding.
		 */
		private val diffCallback = object : DiffUtil.ItemCallback<Media>() {
			override fun areItemsTheSame(oldItem: Media, newItem: Media): Boolean {
				return oldItem.id == newItem.id
			}

			override fun areContentsTheSame(oldItem: Media, newItem: Media): Boolean {
				return oldItem == newItem
			}
		}
	}

	/**
	 * Wires the add-to-gallery button only when the media owner id is non-null. USER_ID carries
	 * the logged-in user, while MEDIA_ID and mediaUserId carry the media and its owner and are
	 * added only when mediaId is non-null.
	 */
	private fun bindAddToGallery(binding: ViewDataBinding, userId: Int?, mediaId: Int?) {
		if (userId != null) {
			binding.root.findViewById<ImageButton>(R.id.addToGalleryBtn).let { it ->
				RxView.clicks(it).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(object : Consumer<Any> {
					override fun accept(o: Any) {
						val view = binding.root
						val context = view.getContext()
						val currentUserId = UserSession.getLoggedInUserId(context)

						val intent = Intent(fragment.context, AddToGalleryActivity::class.java)
						intent.putExtra("USER_ID", currentUserId)
						if (mediaId != null) {
							intent.putExtra("MEDIA_ID", mediaId.toInt())
							intent.putExtra("mediaUserId", userId.toInt())
						}

						fragment.startActivity(intent)
					}
				})
			}
		}
	}

	/**
	 * Each holder keeps its data binding and rebuilds all click wiring every time bind runs.
	 */
	inner class MediaViewHolder(private val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {

		private fun showReportSuccessDialog(context: Context) {
			val dialog = MaterialDialog.Builder(context)
				.customView(R.layout.dialog_report_success,false)
				.show()
			// Because the dialog cannot be cancelled, the txt_ok button is the only way to close
			// it.
			dialog.setCancelable(false)
			(dialog.findViewById(R.id.txt_ok) as TextView).setOnClickListener { dialog.dismiss() }
		}

		/**
		 * Builds an unshown popup with share and report rows, and each row closes the popup after
		 * acting. The report row is hidden when the media belongs to the logged-in user.
		 */
		private fun createSharePopup(activity: Activity, media: Media) : PopupWindow {
			val context: Context = activity

			val popup = PopupWindow(context)

			val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

			val layout = inflater.inflate(R.layout.layout_popup_share, null)

			val sharePopUp = layout.findViewById<View>(R.id.layout_share) as LinearLayout
			val reportPopUp = layout.findViewById<View>(R.id.layout_report) as LinearLayout

			sharePopUp.setOnClickListener(object : View.OnClickListener {
				override fun onClick(p0: View?) {
					shareMedia(media, activity)
					popup.dismiss()
				}
			})

			reportPopUp.setOnClickListener(object : View.OnClickListener {
				override fun onClick(p0: View?) {
					showReportSheet(activity)
					popup.dismiss()
				}
			})
			// The !! throws if the media has no user or the user has no id.
			val userId = media.user?.id!!

			if (userId == UserSession.getLoggedInUserId(context)) {
				reportPopUp.setVisibility(View.GONE)
			}

			// Focusable lets the popup take the back key and touches, and WRAP_CONTENT sizes it to
			// the inflated layout.
			popup.isFocusable = true
			popup.width = ViewGroup.LayoutParams.WRAP_CONTENT
			popup.height = ViewGroup.LayoutParams.WRAP_CONTENT
			popup.contentView = layout
			return popup
		}

		/**
		 * All three report reasons behave the same way: each shows the success dialog and then
		 * closes the sheet.
		 */
		private fun showReportSheet(activity: Activity){
			val reportSheet = BottomSheetDialog(activity)
			val view = fragment.layoutInflater.inflate(R.layout.bottomsheet_report, null)
			reportSheet.setContentView(view)
			reportSheet.show()

			val spamLayout = view.findViewById<View>(R.id.spamLayout) as LinearLayout
			val offensiveLayout = view.findViewById<View>(R.id.offensive_content_layout) as LinearLayout
			val copyrightLayout = view.findViewById<View>(R.id.copy_right_layout) as LinearLayout

			spamLayout.setOnClickListener(object : View.OnClickListener {
				override fun onClick(p0: View?) {
					showReportSuccessDialog(activity)
					reportSheet.dismiss()
				}
			})

			offensiveLayout.setOnClickListener(object : View.OnClickListener {
				override fun onClick(p0: View?) {
					showReportSuccessDialog(activity)
					reportSheet.dismiss()
				}
			})

			copyrightLayout.setOnClickListener(object : View.OnClickListener {
				override fun onClick(p0: View?) {
					showReportSuccessDialog(activity)
					reportSheet.dismiss()
				}
			})

		}

		/**
		 * The transparent background makes the popup's own layout the only visible surface. The y
		 * offset of -150 px moves it up from its default place below the share button.
		 */
		private fun showSharePopup(activity: Activity, anchorView: View, media: Media) {
			val popup = createSharePopup(activity, media)
			popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
			popup.showAsDropDown(anchorView, 0, -150)
			popup.update()
		}

		/**
		 * Sends the media's photo URL as plain text through the system chooser, titled with
		 * share_link.
		 */
		private fun shareMedia(media: Media, activity: Activity){

			val shareLink = AppUtils.photoUrl(media)

			val shareIntent = Intent(Intent.ACTION_SEND)
			shareIntent.type = "text/plain"
			shareIntent.putExtra(Intent.EXTRA_TEXT, shareLink)

			activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share_link)))
		}

		/**
		 * Request code 205 matches the branch in onActivityResult that raises the stored comment
		 * count.
		 */
		private fun openComments(media: Media){
			val intent = Intent(fragment.activity, CommentListActivity::class.java)
			intent.putExtra("MEDIA_ID", media.id)
			intent.putExtra("commentCount", media.commentCount)
			fragment.startActivityForResult(intent, 205)
		}

	/**
	 * Runs on every rebind, so each call adds new subscriptions to the card's views.
	 * fragment.context!! throws if the fragment is detached.
	 */
	fun bind(media: Media) {

		val context: Context = fragment.context!!
		val dataBinding = MediaItemViewModel(media, context)

		// binding variable id of the item view model
		binding.setVariable(22, dataBinding)

		// Detail is started from the activity with code 201, so its result goes to the activity
		// and not to this fragment.
		dataBinding.clickSubject.subscribe(object : Consumer<Int> {
			override fun accept(integer: Int) {
				val intent = Intent(fragment.context, MediaDetailActivity::class.java)
				intent.putExtra("mediaId", media.id)
				val activity = fragment.activity
				if (activity != null) {
					activity.startActivityForResult(intent, 201)
				}
			}
		})

			//On click listener for share button
			binding.root.findViewById<ImageButton>(R.id.img_share).let { it ->
				RxView.clicks(it).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(object : Consumer<Any> {
					override fun accept(o: Any) {
						// The !! throws if the fragment has lost its activity by the time the tap
						// arrives.
						val activity: Activity = fragment.activity!!
						val anchorView: View = binding.root.findViewById<ImageButton>(R.id.img_share)
						showSharePopup(activity, anchorView, media)
					}
				})
			}

			binding.root.findViewById<ImageButton>(R.id.likeBtn).let { it ->
				RxView.clicks(it).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(object : Consumer<Any> {
					override fun accept(o: Any) {
						// Sends the opposite of the current state. For example, a liked item sends
						// false.
						val like = !media.isLiked
						val liveData = viewModel.setMediaLiked(media.id, like)
						// The cast fails unless the host is a DrawerActivity. LOADING is ignored.
						// ERROR, and SUCCESS with data, both remove the observers, so each tap's
						// LiveData stops being watched after one final result. SUCCESS with null
						// data keeps watching.
						liveData.observe(fragment.activity as DrawerActivity, object : Observer<Resource<Media>> {
							override fun onChanged(resource: Resource<Media>?) {
								if (resource == null) return
								val status = resource.status ?: return
								when (status) {
									ResourceStatus.LOADING -> Unit
									ResourceStatus.ERROR -> {
										liveData.removeObservers(fragment.activity as DrawerActivity)
										val context: Context = fragment.context!!
										showError(context, resource.error as Throwable)
									}
									ResourceStatus.SUCCESS -> {
										val updatedMedia = resource.data
										if (updatedMedia != null) {
											liveData.removeObservers(fragment.activity as DrawerActivity)
											// A mismatched id only shows a toast, and the returned
											// like state is still copied onto this item.
											if (media.id != updatedMedia.id) {
												Toast.makeText(fragment.context, "error id", Toast.LENGTH_SHORT).show()
											}
											media.isLiked = updatedMedia.isLiked
											media.likeCount = updatedMedia.likeCount

											// Updates the card's view model and then redraws every
											// card, because the Media object itself was changed
											// rather than replaced.
											dataBinding.setMedia(media)
											notifyDataSetChanged()
										}
									}
								}
							}
						})
					}
				})
			}

		// Tapping the like count opens the list of likers with request 206.
		binding.root.findViewById<TextView>(R.id.numLikes).let { it ->
			RxView.clicks(it).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(object : Consumer<Any> {
				override fun accept(o: Any) {
					val intent = Intent(fragment.activity, LikedListActivity::class.java)
					intent.putExtra("MEDIA_ID", media.id)
					fragment.startActivityForResult(intent, 206)
				}
			})
		}

			binding.root.findViewById<ImageButton>(R.id.commentBtn).let { it ->
				RxView.clicks(it).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(object : Consumer<Any> {
					override fun accept(o: Any) {
						openComments(media)
					}
				})
			}

			// The comment count text opens the same comments screen as the comment button.
			binding.root.findViewById<TextView>(R.id.numComments).let { it ->
				RxView.clicks(it).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(object : Consumer<Any> {
					override fun accept(o: Any) {
						openComments(media)
					}
				})
			}

		val user = media.user
		bindAddToGallery(binding, user?.id, media.id)
	}
	}

	/**
	 * Only request 205 changes data, but notifyDataSetChanged runs for any request code. Only the
	 * first loaded item with a matching id is updated.
	 */
	fun onActivityResult(requestCode: Int, intent: Intent) {

		when (requestCode) {
			205 -> {
				// Missing extras read as 0, so a missing mediaId matches only an item whose id is
				// 0.
				val mediaId = intent.getIntExtra("mediaId", 0)
				val commentCount = intent.getIntExtra("commentCount", 0)
				val mediaList: List<Media>? = currentList
				if (mediaList != null) {
					val mediaArray= mediaList.asIterable()
						.filter {it.id == mediaId}
					// Nothing changes if no loaded item has this id. The count only ever rises: stored 4
					// and returned 3 keeps 4, returned 6 sets 6.
					if (mediaArray.isNotEmpty()) {
						mediaArray[0].commentCount =
								if (commentCount > mediaArray[0].commentCount) commentCount else mediaArray[0].commentCount
					}
				}
			}
		}
		notifyDataSetChanged()
	}

	open fun createMediaViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
		// Every view type inflates the same com_card_marketplace layout.
		val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.getContext()), R.layout.com_card_marketplace, parent, false)
		return MediaViewHolder(binding)
	}

	/**
	 * A null item is a paging placeholder, and it leaves the holder showing whatever it last
	 * displayed.
	 */
	open fun bindViewHolder(holder: MediaViewHolder?, position: Int) {
		val media = getItem(position)
		if (media != null) {
			holder?.bind(media)
		}
	}

	/**
	 * Ids are just positions, so they follow the slot and not the Media item.
	 */
	override fun getItemId(position: Int): Long = position.toLong()

	/**
	 * Giving each position its own view type stops RecyclerView from reusing a holder at another
	 * position, so each position gets its own holder.
	 */
	override fun getItemViewType(position: Int): Int = position

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = createMediaViewHolder(parent, viewType)

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = bindViewHolder(holder as MediaViewHolder?, position)

	}
