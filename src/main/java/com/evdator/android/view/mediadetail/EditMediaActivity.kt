/*
 * Lets the user edit one media item, loaded by the id in the launching intent: its categories,
 * license, property-release flag and keywords, and lets them save or delete it. onCreate fetches
 * the media through MediaViewModel. On success it passes the media to MediaEditViewModel and sets
 * up the category dialog, the license spinners and the keyword chips, and each of these pushes its
 * edits into that binding model. Saving runs through the binding model's subject: each emitted
 * media is checked for a non-blank title and then passed to viewModel.updateMedia. Every network
 * call returns LiveData resources with LOADING, ERROR or SUCCESS, and each observer here removes
 * itself once it sees ERROR or SUCCESS. Category selection is kept in three shared structures
 * (savedSelection, dialogChecked, selectedIndices), which the dialog keeps in step by category
 * index.
 */
package com.evdator.android.view.mediadetail

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.os.Bundle
import android.support.design.widget.TextInputLayout
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import com.google.android.flexbox.FlexboxLayout
import com.jakewharton.rxbinding2.view.RxView
import com.evdator.android.App
import com.evdator.android.R
import com.evdator.android.viewmodel2.MediaEditViewModel
import com.evdator.android.binding.AdEditBinding
import com.evdator.android.repository.data.Category
import com.evdator.android.repository.data.Media
import com.evdator.android.util.AppUtils
import com.evdator.android.util.error.showError
import com.evdator.android.util.network.ResourceStatus
import com.evdator.android.util.type.Delimiters
import com.evdator.android.util.type.FeedSection
import com.evdator.android.util.type.LicenseType
import com.evdator.android.util.type.ReviewStatus
import com.evdator.android.util.type.Separator
import com.evdator.android.viewmodel.media.MediaViewModel
import fisk.chipcloud.ChipCloud
import fisk.chipcloud.ChipCloudConfig
import fisk.chipcloud.ChipDeletedListener
import org.jetbrains.anko.alert
import org.jetbrains.anko.indeterminateProgressDialog
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class EditMediaActivity : AppCompatActivity() {

    /**
     * Created and injected in onCreate before any other use; it serves the media fetch, category
     * loading, update, delete and syncData calls.
     */
    private lateinit var viewModel: MediaViewModel

    /**
     * Receives every edit through setMedia, setCategories, setLicense, setHasModelProperty and
     * setTags; its subject emits the media to save.
     */
    private lateinit var dataBinding: MediaEditViewModel

    /**
     * Mirrors the property release spinner: true for position 1 ("yes"), false for position 0.
     */
    private var propertyReleaseChosen = false

    /**
     * Stays empty until observeCategories succeeds, so tapping the category button before then
     * shows the "no categories" alert.
     */
    private var categories: Array<Category> = arrayOf()

    /**
     * Committed checked state per category index, changed only by the dialog's OK button. It has
     * size 0 until observeCategories replaces it with an array as long as categories.
     */
    private var savedSelection = BooleanArray(categories.size)

    /**
     * Working copy handed to setMultiChoiceItems; it is reset from savedSelection each time the
     * dialog opens.
     */
    private var dialogChecked = BooleanArray(categories.size)

    /**
     * Indices ticked so far, in click order and capped at 3; the OK button builds the label and
     * category list in this order.
     */
    private val selectedIndices = ArrayList<Int>()

    /**
     * Starts as editorial and changes only through the commercial spinner.
     */
    private var license = LicenseType.Editorial.value

    /**
     * Keywords shared by the chip delete listener, the text watcher and the Enter key listener;
     * duplicates are never added.
     */
    private val keywords = ArrayList<String>()

    /**
     * Starts true so that the first "yes" reported by the property release spinner, the one set
     * from the media's status, does not open the release form prompt. Any later selection clears
     * it.
     */
    private var releaseFormPending = true

    /**
     * Loads all categories once and pre-ticks those whose id appears in the media's categories.
     * Example: media ids [4, 9] and loaded ids [2, 4, 9] give savedSelection [false, true, true]
     * and selectedIndices [1, 2].
     */
    private fun observeCategories(media: Media) {

        // Null when the media has no categories; the "== true" check below then fails for every
        // category and nothing is pre-ticked.
        val categoryIds = media.categories?.map { it.id }
        val categoriesData = viewModel.getCategories()
        categoriesData.observe(
            this,
            Observer {
                // A null resource carries no status and is ignored.
                val status = it?.status ?: return@Observer

                when (status) {
                    ResourceStatus.LOADING -> {
                    }
                    ResourceStatus.ERROR -> {
                        // The observer is dropped after a final status so that later emissions
                        // from the same LiveData are not handled again.
                        categoriesData.removeObservers(this)
                        showError(this, it.error as Throwable)
                    }
                    ResourceStatus.SUCCESS -> {
                        categoriesData.removeObservers(this)
                        it.data?.let { categories ->
                            // Copy all categories from the viewModel class, and check them if the media belongs to them.
                            this@EditMediaActivity.categories = categories.toTypedArray()
                            // Both arrays are recreated at the loaded size so that index-based
                            // access in the dialog stays in range.
                            savedSelection = BooleanArray(this@EditMediaActivity.categories.size)
                            dialogChecked = BooleanArray(this@EditMediaActivity.categories.size)
                            this@EditMediaActivity.categories.forEachIndexed { index, category ->
                                if (categoryIds?.contains(category.id) == true) {
                                    savedSelection[index] = true
                                    dialogChecked[index] = true
                                    selectedIndices.add(index)
                                }
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * Show the categories dialog.
     */
    private fun showCategoryDialog(media: Media) {
        // Categories are empty either before loading finishes or when none were returned.
        if (categories.isEmpty()) {
            alert(R.string.no_categories_available) {
                positiveButton(R.string.ok) {
                }
            }.show()
            return
        }
        val builder = AlertDialog.Builder(this@EditMediaActivity)
        // The number 3 is formatted into the title and matches the selection cap checked below.
        builder.setTitle(getString(R.string.choose_categories).format(3))
        // Restoring from the committed state discards ticks left over from a dialog that was
        // dismissed.
        for (i in dialogChecked.indices) {
            dialogChecked[i] = savedSelection[i]
        }

        builder
            .setMultiChoiceItems(
                categories.map {
                    it.name
                }.toTypedArray(),
                dialogChecked
            ) { dialog, position, isChecked ->
                if (isChecked) {
                    // Example: with [0, 2, 5] already selected, ticking 7 unchecks it in both the
                    // array and the list view, so the selection stays at three.
                    if (selectedIndices.size >= 3) {
                        dialogChecked[position] = false
                        (dialog as AlertDialog).listView.setItemChecked(position, false)
                        return@setMultiChoiceItems
                    }
                    dialogChecked[position] = isChecked

                    // Guards against adding the same index twice if a checked event repeats.
                    if (!selectedIndices.contains(
                            position
                        )
                    ) {
                        selectedIndices.add(position)
                    }
                } else {
                    dialogChecked[position] = isChecked
                    // Removes the index by value, not by position in the list.
                    selectedIndices.remove(position)
                }
            }
            .setCancelable(false)
            // Both buttons are handled with the OnShowListener.
            .setPositiveButton(
                getString(R.string.ok), null
            )
            .setNegativeButton(
                getString(R.string.dismiss), null
            )

        val dialog = builder.create()

        // Replace the default button listeners so the dialog does not get dismissed automatically.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                // Get the latest selection.
                val selectionSize = savedSelection.size
                // The committed state is rebuilt from selectedIndices, so any index not in the
                // list becomes false.
                for (i in 0 until selectionSize) {
                    savedSelection[i] = selectedIndices.contains(i)
                }

                // Calculate string to show as button label.
                var selectedItems = ""
                val selectedCategories = ArrayList<Category>()
                // Example: clicking "Art" at index 2 and then "Sport" at index 0 gives
                // selectedIndices [2, 0] and the label "Art, Sport".
                selectedIndices.forEachIndexed { i, pos ->
                    selectedItems = selectedItems.plus(categories[pos].name)
                    if (i != selectedIndices.size - 1) {
                        selectedItems = selectedItems.plus(", ")
                    }
                    selectedCategories.add(categories[pos])
                }

                // Set the button label.
                val button = findViewById<Button>(R.id.btnCategory)
                if (selectedCategories.isEmpty()) {
                    button.text = getString(R.string.select_categories)
                    // An empty selection is stored on the media as null, while the binding model
                    // still receives the empty list.
                    media.categories = null
                } else {
                    button.text = selectedItems
                    media.categories = selectedCategories
                }
                dataBinding.setCategories(selectedCategories)
                dialog.dismiss()
            }
            // Cancel rebuilds selectedIndices from the committed state, which drops this session's
            // changes; dialogChecked is resynced when the dialog next opens.
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener {
                selectedIndices.clear()
                savedSelection.withIndex().forEach {
                    if (it.value) {
                        selectedIndices.add(it.index)
                    }
                }
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    /**
     * Configures the commercial-use spinner, which drives the license, and the property release
     * spinner, and then preselects both from the media.
     */
    private fun setupLicense(media: Media) {
        // onCreate hides the commercial spinner, and only media whose state is in review get it
        // back, replacing the info layout.
        if (media.state == FeedSection.InReview.value) {
            findViewById<View>(R.id.layoutCommercialInfo).visibility = View.GONE
            findViewById<View>(R.id.layoutCommercialSpinner).visibility = View.VISIBLE
        }
        // Position 0 ("no") means an editorial license and position 1 ("yes") a commercial one.
        val adapterCommercial = ArrayAdapter<String?>(
            this,
            android.R.layout.simple_list_item_1,
            arrayOf(
                getString(R.string.no),
                getString(R.string.yes)
            )
        )
        findViewById<Spinner>(R.id.spinnerCommercial).adapter = adapterCommercial
        findViewById<Spinner>(R.id.spinnerCommercial).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // A commercial license reveals the property release section; an editorial one
                    // hides it again.
                    if (position == 1) {
                        license = LicenseType.Commercial.value
                        findViewById<View>(R.id.propertyReleaseLayout).visibility = View.VISIBLE
                    } else {
                        license = LicenseType.Editorial.value
                        findViewById<View>(R.id.propertyReleaseLayout).visibility = View.GONE
                    }
                    dataBinding.setLicense(license)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    // Nothing to do here.
                }
            }
        // A license that is neither value leaves the spinner at its default position.
        if (media.license == LicenseType.Editorial.value) {
            findViewById<Spinner>(R.id.spinnerCommercial).setSelection(0)
        } else if (media.license == LicenseType.Commercial.value) {
            findViewById<Spinner>(R.id.spinnerCommercial).setSelection(1)
        }
        findViewById<TextView>(R.id.propertyReleaseDesc).text = getString(R.string.bracket_string).format(
            getString(R.string.require_model_release_desc)
        )

        val adapter = ArrayAdapter<String?>(
            this,
            android.R.layout.simple_list_item_1,
            arrayOf(
                getString(R.string.no),
                getString(R.string.yes)
            )
        )
        findViewById<Spinner>(R.id.spinnerPropertyRelease).adapter = adapter
        findViewById<Spinner>(R.id.spinnerPropertyRelease).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    if (position == 1) {
                        propertyReleaseChosen = true
                        // This early return also skips setHasModelProperty for that first
                        // selection.
                        if (releaseFormPending) {
                            releaseFormPending = false
                            return
                        } else {
                            // Asks whether a standard release form is needed; "yes" calls
                            // viewModel.syncData behind a progress dialog and reports success in
                            // an alert.
                            val builderStandardForm =
                                alert(getString(R.string.need_standard_release_form_question).format(getString(R.string.app_name))) {
                                    positiveButton(R.string.yes) {
                                        val progress = indeterminateProgressDialog(R.string.sending_email)
                                        val sendResult = viewModel.syncData()
                                        sendResult.observe(
                                            this@EditMediaActivity,
                                            Observer {
                                                val status = it?.status ?: return@Observer

                                                when (status) {
                                                    ResourceStatus.LOADING -> {
                                                        progress.show()
                                                    }
                                                    ResourceStatus.ERROR -> {
                                                        progress.dismiss()
                                                        sendResult.removeObservers(this@EditMediaActivity)
                                                        showError(this@EditMediaActivity, it.error as Throwable)
                                                    }
                                                    ResourceStatus.SUCCESS -> {
                                                        progress.dismiss()
                                                        sendResult.removeObservers(this@EditMediaActivity)
                                                        alert(R.string.model_property_release_sent) {
                                                            positiveButton(R.string.ok) {
                                                                // Nothing to do on ok.
                                                            }
                                                        }.show()
                                                    }
                                                }
                                            }
                                        )
                                    }

                                    negativeButton(R.string.no) {
                                    }
                                }
                            builderStandardForm.show()
                        }
                    } else {
                        // Choosing "no" also clears the pending flag, so a later "yes" always
                        // opens the prompt.
                        propertyReleaseChosen = false
                        releaseFormPending = false
                    }
                    dataBinding.setHasModelProperty(propertyReleaseChosen)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    // Nothing to do here.
                }
            }
        // A media with no review status starts at "no"; any other status starts at "yes".
        if (media.status == ReviewStatus.None.value) {
            findViewById<Spinner>(R.id.spinnerPropertyRelease).setSelection(0)
        } else {
            findViewById<Spinner>(R.id.spinnerPropertyRelease).setSelection(1)
        }
    }

    /**
     * Builds the keyword chip view and adds keywords from a comma or other delimiter, from the
     * Enter key, and from the media's existing tags.
     */
    private fun setupKeywords(media: Media) {
        val chipCloudConfig = ChipCloudConfig()
            .selectMode(ChipCloud.SelectMode.multi)
            .checkedChipColor(
                Color.parseColor(
                    "#ddaa00"
                )
            )
            .checkedTextColor(
                Color.parseColor(
                    "#ffffff"
                )
            )
            .uncheckedChipColor(
                Color.parseColor(
                    "#efefef"
                )
            )
            .uncheckedTextColor(
                Color.parseColor(
                    "#666666"
                )
            )
            .useInsetPadding(true)
            .showClose(
                Color.parseColor(
                    "#a6a6a6"
                ),
                100
            )

        // Chips live in the flexbox layout and use the config above, which allows several checked
        // chips and shows a close icon.
        val chipCloud = ChipCloud(this, findViewById<FlexboxLayout>(R.id.flexbox), chipCloudConfig)
        // Removing a chip removes the same label from keywords and resends the list.
        chipCloud.setDeleteListener(
            ChipDeletedListener { _, label ->
                keywords.remove(label)
                dataBinding.setTags(keywords)
            }
        )
        // Scrolls to the bottom when the input gains focus.
        findViewById<EditText>(R.id.keywordInput).onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    findViewById<ScrollView>(R.id.scrollView)
                        .fullScroll(View.FOCUS_DOWN)
                }
            }
        findViewById<EditText>(R.id.keywordInput).addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Takes the last typed character when the text is at least two long; shorter
                    // text is kept whole. Examples: "sky," gives ",", and "," stays ",".
                    var lastChar = s.toString()
                    if (lastChar.length - 1 > 0) {
                        lastChar = lastChar.substring(s.toString().length - 1)
                    }
                    // Remove a trailing comma from the input.
                    if (lastChar == Separator.Comma.value) {
                        val length: Int = findViewById<EditText>(R.id.keywordInput).text.length
                        // Only text longer than one character is trimmed, so a lone comma stays in
                        // the field. Deleting from the field fires this watcher again.
                        if ((length - 1) > 0) {
                            findViewById<EditText>(R.id.keywordInput).text.delete(length - 1, length)
                        }
                    }
                    // When the last character is a delimiter, the whole trimmed input becomes one
                    // keyword and the field is cleared.
                    if (Delimiters.getDelimiters().contains(lastChar)) {
                        val t = s?.trim()
                        if (t == null || t.isNotEmpty()) {
                            // A duplicate keyword only clears the field.
                            if (!keywords.contains(t.toString()))
                            {
                                keywords.add(t.toString())
                                chipCloud.addChip(t)
                                findViewById<EditText>(R.id.keywordInput).setText("")
                                dataBinding.setTags(keywords)
                            } else {
                                findViewById<EditText>(R.id.keywordInput).setText("")
                            }
                        }
                    }
                }
            }
        )
        // Enter adds the trimmed input as a keyword in the same way; returning false lets the key
        // event continue to other handlers.
        findViewById<EditText>(R.id.keywordInput).setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                if (v == findViewById<EditText>(R.id.keywordInput)) {

                    // Get the current input, trimmed.
                    val lastTag = findViewById<EditText>(R.id.keywordInput).text.toString().trim()

                    // Add last tag if it is not empty, & insert it into the tag view, and reset the input view.
                    if (lastTag.isNotEmpty()) {
                        if (!keywords.contains(lastTag))
                        {
                            keywords.add(lastTag)
                            chipCloud.addChip(lastTag)
                            findViewById<EditText>(R.id.keywordInput).setText("")
                            dataBinding.setTags(keywords)
                        } else {
                            findViewById<EditText>(R.id.keywordInput).setText("")
                        }
                    }
                }
            }
            false
        }
        // Existing tags fill the list and the chips without a call to setTags.
        media.tags?.forEach {
            keywords.add(it)
            chipCloud.addChip(it)
        }
    }

    /**
     * Deletes the media behind a progress dialog. On success, closing the alert by OK or by
     * cancelling ends the screen with RESULT_OK.
     */
    private fun deletePhotoRequest(mediaId: Int) {
        val progress = indeterminateProgressDialog(R.string.deleting_photo)
        val deleteResult = viewModel.deleteMedia(mediaId)
        deleteResult.observe(
            this,
            Observer {
                val status = it?.status ?: return@Observer

                when (status) {
                    ResourceStatus.LOADING -> {
                        progress.show()
                    }
                    ResourceStatus.ERROR -> {
                        progress.dismiss()
                        deleteResult.removeObservers(this@EditMediaActivity)
                        showError(this@EditMediaActivity, it.error as Throwable)
                    }
                    ResourceStatus.SUCCESS -> {
                        progress.dismiss()
                        deleteResult.removeObservers(this@EditMediaActivity)
                        alert(R.string.photo_deleted) {
                            positiveButton(R.string.ok) {
                                finishWithResult()
                            }
                            onCancelled {
                                finishWithResult()
                            }
                        }.show()
                    }
                }
            }
        )
    }

    private fun closeActivity() {
        // Close activity.
        finish()
    }

    /**
     * Up navigation ends the screen without setting a result.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to this activity, and its dependencies are injected before any
        // call to it.
        viewModel = ViewModelProviders.of(
            this@EditMediaActivity
        ).get(MediaViewModel::class.java)
        (application as App).appComponent.inject(viewModel)
        // The layout is inflated through data binding, and the binding gets its own
        // MediaEditViewModel.
        val bind = DataBindingUtil.setContentView<AdEditBinding>(this, R.layout.ac_edit_media)
        dataBinding = MediaEditViewModel(this@EditMediaActivity)
        bind.setViewModel(dataBinding)
        // A missing or non-Int "mediaId" extra leaves mediaId null, and then nothing is fetched.
        val mediaId = intent.extras.get("mediaId") as? Int
        // Both sections start hidden; setupLicense and the commercial spinner decide when they
        // appear.
        findViewById<LinearLayout>(R.id.layoutCommercialSpinner).visibility = View.GONE
        findViewById<LinearLayout>(R.id.propertyReleaseLayout).visibility = View.GONE
        mediaId?.let {
            val data = viewModel.fetchMediaDetails(it)
            data.observe(
                this,
                Observer {
                    val status = it?.status ?: return@Observer

                    when (status) {
                        ResourceStatus.LOADING -> {
                        }
                        ResourceStatus.ERROR -> {
                            data.removeObservers(this)
                            showError(this, it.error as Throwable)
                        }
                        ResourceStatus.SUCCESS -> {
                            data.removeObservers(this)
                            // The category button is wired only after the media has loaded.
                            // throttleFirst passes the first tap and ignores any further taps
                            // within 500 ms.
                            it.data?.let { media ->
                                dataBinding.setMedia(media)
                                observeCategories(media)
                                setupLicense(media)
                                setupKeywords(media)
                                RxView.clicks(findViewById<Button>(R.id.btnCategory))
                                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                                    .subscribe {
                                        showCategoryDialog(media)
                                    }
                            }
                        }
                    }
                }
            )
        }
        // Both counters show the current length against a limit from integer resources, formatted
        // through the character_count string.
        findViewById<EditText>(R.id.photoTitle).addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    findViewById<TextView>(
                        R.id.titleCharCount
                    ).text = getString(R.string.character_count).format(
                        findViewById<EditText>(
                            R.id.photoTitle
                        ).text.length,
                        resources.getInteger(R.integer.title_limit)
                    )
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            }
        )
        findViewById<EditText>(R.id.photoDesc).addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    findViewById<TextView>(
                        R.id.descCharCount
                    ).text = getString(R.string.character_count).format(
                        findViewById<EditText>(
                            R.id.photoDesc
                        ).text.length,
                        resources.getInteger(R.integer.description_limit)
                    )
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            }
        )
        findViewById<ImageButton>(R.id.btnInfoEditorial).setOnClickListener {
            alert(R.string.editorialInfo, R.string.editorial) {
                positiveButton(R.string.ok) {
                    // Nothing to do on ok.
                }
            }.show()
        }

        findViewById<ImageButton>(R.id.btnInfoCommercial).setOnClickListener {
            alert(R.string.commercialInfo, R.string.commercial) {
                positiveButton(R.string.ok) {
                    // Nothing to do on ok.
                }
            }.show()
        }
        findViewById<ImageButton>(R.id.btnInfoCommercial1).setOnClickListener {
            alert(R.string.commercialInfo, R.string.commercial) {
                positiveButton(R.string.ok) {
                    // Nothing to do on ok.
                }
            }.show()
        }
        // Each media emitted by the binding model is saved, unless the trimmed title is blank;
        // then the field shows an error, a toast explains it, and no update is sent.
        dataBinding.subject.subscribe { media ->
            // Validate title is not empty.
            val title = findViewById<EditText>(R.id.photoTitle).text.toString().trim()
            val valid = !AppUtils.isBlank(title)
            findViewById<TextInputLayout>(R.id.titleInputLayout).isErrorEnabled = !valid
            if (!valid) {
                findViewById<TextInputLayout>(R.id.titleInputLayout).error = getString(R.string.empty_photo_title)
                Toast.makeText(this@EditMediaActivity, getString(R.string.empty_photo_title_desc), Toast.LENGTH_LONG).show()
                return@subscribe
            }

            val updateResult = viewModel.updateMedia(media)
            updateResult.observe(
                this,
                Observer {
                    val status = it?.status ?: return@Observer
                    when (status) {
                        ResourceStatus.LOADING -> {
                        }
                        ResourceStatus.ERROR -> {
                            updateResult.removeObservers(this)
                            showError(this, it.error as Throwable)
                        }
                        ResourceStatus.SUCCESS -> {
                            updateResult.removeObservers(this)
                            // After a successful update, OK ends the screen without setting a
                            // result.
                            alert(R.string.photo_details_updated) {
                                positiveButton(R.string.ok) {
                                    finish()
                                }
                            }.show()
                        }
                    }
                }
            )
        }
        title = getString(R.string.edit_photo)
        // Show the up button
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.edit_photo_menu, menu)
        return true
    }

    /**
     * Returns true for every item, including ids that are not handled here.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean =
        when (item?.itemId) {
            R.id.action_delete -> {
                confirmDeletePhoto()
                true
            }
            android.R.id.home -> {
                closeActivity()
                true
            }
            else -> {
                true
            }
        }

    /**
     * Asks for confirmation and then deletes using the id read again from the intent; a missing id
     * does nothing.
     */
    private fun confirmDeletePhoto() {
        alert(
            R.string.delete_photo_confirmation,
            R.string.delete_photo
        ) {
            positiveButton(R.string.yes) {
                val mediaId = intent.extras.get("mediaId") as? Int
                mediaId?.let {
                    deletePhotoRequest(it)
                }
            }
            negativeButton(R.string.no) {
                // Nothing to do on cancel.
            }
        }.show()
    }

    /**
     * Sends an empty intent with RESULT_OK so the caller learns that the media was deleted.
     */
    private fun finishWithResult() {
        val intent = Intent()
        setResult(RESULT_OK, intent)
        finish()
    }
}
