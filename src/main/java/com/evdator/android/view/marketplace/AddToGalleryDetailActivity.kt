/*
 * Activity form for entering a gallery title and description, then either creating a new gallery
 * or updating an existing one through UserViewModel. onCreate reads intent extras that choose the
 * listing type, prefill both fields and pick create or update mode. One shared TextWatcher enables
 * the action item while the title is non-blank and shows the description length. Choosing the
 * action observes the view model's LiveData and, on success, shows an alert whose OK button leaves
 * through onBackPressed, which returns RESULT_OK with the current trimmed text.
 */
package com.evdator.android.view.marketplace

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import com.evdator.android.App
import com.evdator.android.R
import com.evdator.android.util.network.Resource
import com.evdator.android.util.network.ResourceStatus
import com.evdator.android.util.type.ListingType
import com.evdator.android.viewmodel.profile.UserViewModel
import kotlinx.android.synthetic.main.ac_add_to_gallery_detail.*
import okhttp3.ResponseBody
import org.jetbrains.anko.alert

class AddToGalleryDetailActivity : AppCompatActivity() {

    private lateinit var mViewModel: UserViewModel
    /**
     * Null until onCreateOptionsMenu runs, so the watcher's safe calls do nothing for text set in
     * onCreate before the menu exists.
     */
    private var menu: Menu? = null
    /**
     * Stays 0 when the extra is missing and is only sent on the update path.
     */
    private var curatedGalleryId: Int = 0
    private var fromCuratedGallery: Boolean = false
    /**
     * Assigned only inside the intent block in onCreate, so it must not be read before onCreate
     * has run.
     */
    private lateinit var addToGalleryType: ListingType

    /**
     * Attached to both fields, so every callback fires for edits in either one and recomputes from
     * the fields rather than from the text argument.
     */
    private val textWatcher: TextWatcher = object : TextWatcher{

        override fun afterTextChanged(text: Editable) {
            menu?.findItem(R.id.action_create)?.isEnabled =
                    edt_title.text.trim().isNotEmpty()
        }

        override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
            // Counts the untrimmed description, so "ab " shows 3.
            txt_live_text_count.text = edt_description.text.length.toString()
        }
    }

    /**
     * Runs for hardware back, the Up button and the success alerts, so the caller always gets the
     * latest text with RESULT_OK, even when nothing was saved.
     */
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("gallery_title", edt_title.text.trim().toString())
        intent.putExtra("gallery_desc", edt_description.text.trim().toString())
        // Set before super.onBackPressed finishes the activity, so the result is delivered.
        setResult(Activity.RESULT_OK, intent)
        super.onBackPressed()
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_add_to_gallery_detail)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
        supportActionBar?.setTitle(R.string.new_gallery)
        mViewModel = ViewModelProviders.of(this).get(UserViewModel::class.java)
        (application as App).appComponent.inject(mViewModel)
        edt_title.addTextChangedListener(textWatcher)
        edt_description.addTextChangedListener(textWatcher)
        intent?.let {
            // A missing extra defaults to true, which gives ListingType.Default.
            if(it.getBooleanExtra("keyAddToGalleryTypeDefault", true))
                addToGalleryType = ListingType.Default
            else
                addToGalleryType = ListingType.Curated
            edt_title.setText(it.getStringExtra("gallery_title") ?: "")
            edt_description.setText(it.getStringExtra("gallery_desc") ?: "")
            fromCuratedGallery = it.getBooleanExtra("FROM_CURATED_GALLERY", false)
            curatedGalleryId = it.getIntExtra("KECURATED_GALLERY_ID",0)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.add_gallery_menu, menu)
        this.menu = menu
        // Starts disabled; only a later watcher callback can enable it.
        this.menu?.findItem(R.id.action_create)?.isEnabled = false
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.action_create -> {
                val title = edt_title.text.trim().toString()
                val desc = edt_description.text.trim().toString()
                // The title is already trimmed, so this only rejects an empty string.
                if (title.isNotBlank()) {
                    if (fromCuratedGallery)
                        updateGallery(title, desc, addToGalleryType)
                    else
                        createGallery(title, desc, addToGalleryType)
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val createMenu = menu?.findItem(R.id.action_create)
        // Runs before the menu is shown, so the same item reads "update" in edit mode and "create"
        // otherwise.
        if (fromCuratedGallery)
            createMenu?.title = resources.getString(R.string.update)
        else
            createMenu?.title = resources.getString(R.string.create)
        return super.onPrepareOptionsMenu(menu)
    }

    private fun createGallery(title: String, desc: String, type: ListingType){
        mViewModel.createGallery(title, desc, type).observe(this, Observer<Resource<ResponseBody>> { resource ->
            resource?.status?.let {
                when(it){
                    ResourceStatus.LOADING -> { }
                    ResourceStatus.SUCCESS -> {
                        // Replaced once OK is tapped, because onBackPressed sets RESULT_OK again
                        // with the title and description extras.
                        setResult(Activity.RESULT_OK)
                        alert(R.string.gallery_created) {
                            positiveButton(R.string.ok) { onBackPressed() }
                        }.show()
                    }
                    ResourceStatus.ERROR -> { }
                }
            }
        })
    }

    private fun updateGallery(title: String, desc: String, type: ListingType){
        mViewModel.updateGallery(title, desc ,curatedGalleryId, type).observe( this ,
                object : Observer<Resource<ResponseBody>> {
            // Sets no result itself and relies on onBackPressed when OK is tapped.
            override fun onChanged(resource: Resource<ResponseBody>?) {
                resource?.status?.let {
                    when(it){
                        ResourceStatus.LOADING -> { }
                        ResourceStatus.SUCCESS -> {
                            alert(R.string.gallery_update) {
                                positiveButton(R.string.ok) { onBackPressed() }
                            }.show()
                        }
                        ResourceStatus.ERROR -> { }
                    }
                }
            }

        })
    }

    // True only for a non-empty string that is not all whitespace
    private fun String.isNotBlank() : Boolean {
        // As a member extension it wins over the standard CharSequence.isNotBlank inside this
        // class. Examples: "" gives false, "  " gives length 2 and isBlank true, so false, and "
        // a" gives true.
        return if(length != 0)
            !isBlank()
        else
            false
    }
}
