/*
 * Shows one mission in a collapsing header with tabbed pages, and lets the user pick a photo from
 * the camera or the gallery to submit to it. The mission id comes from the launching intent's
 * extras. It is used to load the mission details, other users' media, and the current user's own
 * media through MissionViewModel LiveData. The loaded results fill the injected binding model, the
 * tab fragments and an eligibility countdown. Submitting goes through a bottom sheet, then runtime
 * permission checks, then an external camera or picker, and ends by passing the chosen image to
 * UploadActivity. cameraRequested carries the user's choice of source across the asynchronous
 * permission and activity-result callbacks.
 */
package com.evdator.android.view.missiondetail

import android.Manifest
import android.app.Activity
import android.arch.lifecycle.ViewModelProviders
import android.arch.paging.PagedList
import android.content.Intent
import android.content.pm.PackageManager
import android.databinding.DataBindingUtil
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Parcelable
import android.support.design.widget.AppBarLayout
import android.support.design.widget.TabLayout
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.evdator.android.App
import com.evdator.android.R
import com.evdator.android.binding.SubmissionsTabsBinding
import com.evdator.android.mission.viewmodel.MissionInfoViewModel
import com.evdator.android.network.CameraManager
import com.evdator.android.network.PhotoGalleryManager
import com.evdator.android.repository.data.Media
import com.evdator.android.repository.data.Mission
import com.evdator.android.util.AppUtils
import com.evdator.android.util.error.showError
import com.evdator.android.util.network.Resource
import com.evdator.android.util.network.ResourceStatus
import com.evdator.android.util.span.TabPagerAdapter
import com.evdator.android.util.type.Audience
import com.evdator.android.view.upload.UploadActivity
import com.evdator.android.viewmodel.mission.MissionViewModel
import javax.inject.Inject
import org.jetbrains.anko.alert

class MissionDetailActivity : AppCompatActivity() {

    /**
     * Bound to the layout in onCreate; the mission observer pushes the loaded mission into it, and
     * the countdown timer asks it to refresh eligibility on every tick.
     */
    @Inject
    lateinit var dataBinding : MissionInfoViewModel
    private lateinit var viewModel : MissionViewModel

    /**
     * Only one countdown runs at a time; it is cancelled before being replaced and again in
     * onDestroy.
     */
    private var timer : CountDownTimer? = null

    private lateinit var missionBriefFragment : MissionBriefFragment
    private lateinit var missionSubmissionsFragment : MissionSubmissionsFragment
    private lateinit var fragmentAdapter : TabPagerAdapter

    @Inject
    lateinit var cameraManager : CameraManager
    @Inject
    lateinit var photoGalleryManager : PhotoGalleryManager

    /**
     * Remembers whether the camera or the gallery was chosen, so that the permission callback for
     * request 103 opens the right source after the user answers.
     */
    private var cameraRequested = false
    private var mission : Mission? = null
    /**
     * Kept so the bottom sheet can be dismissed in onResume when the user comes back from the
     * camera, the picker or the upload screen.
     */
    private var submitter : MissionBottomSheetFragment? = null
    /**
     * Stops the awards tab from being added again each time the mission LiveData emits.
     */
    private var awardShown = false

    //lists all the media ids for this mission uploaded by current user
    private var mySubmissionIds = IntArray(0)

    /**
     * Builds the Brief and Submissions tabs; an Awards tab may be appended later by
     * MissionLoadObserver.
     */
    private fun setupViewPager(viewPager: ViewPager) {

        missionBriefFragment = MissionBriefFragment()
        missionSubmissionsFragment = MissionSubmissionsFragment()

        fragmentAdapter = TabPagerAdapter(supportFragmentManager)

        fragmentAdapter.addFragment(missionBriefFragment, getString(R.string.brief))
        fragmentAdapter.addFragment(missionSubmissionsFragment, getString(R.string.submissions))

        // With a limit of 3, all tabs, including a possible third Awards tab, stay alive while off
        // screen, so bound fragments keep their state.
        viewPager.offscreenPageLimit=3
        viewPager.adapter = fragmentAdapter
    }

    /**
     * Starts the mission load only when the extra is an Int; MissionLoadObserver stays attached,
     * so every later emission is bound again.
     */
    private fun observeMissionById() {
        val missionId = intent.extras.get("missionId") as? Int
        if(missionId != null) {
            viewModel.loadMissionDetails(missionId)
                    .observe(this, MissionLoadObserver(this))
        }
    }

    /**
     * Loads the current user's media for this mission to fill mySubmissionIds, which drives the
     * submission quota check and is passed to the image selection screen.
     */
    private fun observeSelfMissions() {
        val id = intent.extras.get("missionId") as Int
        val lv = viewModel.loadMedia(id, Audience.Self.value)
        lv.observe(this, object : android.arch.lifecycle.Observer<Resource<PagedList<Media>>> {
            override fun onChanged(r: Resource<PagedList<Media>>?) {
                // A null resource ends the callback early; LOADING is ignored.
                when(r?.status ?: return) {
                    ResourceStatus.LOADING -> {
                    }
                    ResourceStatus.ERROR -> {
                        //show error
                        lv.removeObservers(this@MissionDetailActivity)
                        showError(this@MissionDetailActivity, r.error as Throwable)
                    }
                    ResourceStatus.SUCCESS -> {
                        lv.removeObservers(this@MissionDetailActivity)
                        r.data?.let {
                            mySubmissionIds = it.map { i -> i.id }.toIntArray()
                        }
                    }
                }
            }
        })


    }

    /**
     * Loads other users' media for this mission once and hands it to the Submissions tab; it is
     * called from onCreate only.
     */
    private fun observeOthersMissions() {
        val id = intent.extras.get("missionId") as Int
        val lv = viewModel.loadMedia(id, Audience.Others.value)
        lv.observe(this, object : android.arch.lifecycle.Observer<Resource<PagedList<Media>>> {
            override fun onChanged(r: Resource<PagedList<Media>>?) {
                when(r?.status ?: return) {
                    ResourceStatus.LOADING -> {
                    }
                    ResourceStatus.ERROR -> {
                        //show error
                        lv.removeObservers(this@MissionDetailActivity)
                        showError(this@MissionDetailActivity, r.error as Throwable)
                    }
                    ResourceStatus.SUCCESS -> {
                        lv.removeObservers(this@MissionDetailActivity)
                        r.data?.let {
                            missionSubmissionsFragment.showMediaList(it)
                        }
                    }
                }
            }
        })
    }


    /**
     * Nested rather than inner, so it reaches the activity only through the reference passed in,
     * and it uses the activity's private fields from there.
     */
    private class MissionLoadObserver(private val activity: MissionDetailActivity) : android.arch.lifecycle.Observer<Resource<Mission>> {
        override fun onChanged(r: Resource<Mission>?) {
            when (r?.status ?: return) {
                ResourceStatus.LOADING -> {
                }
                ResourceStatus.ERROR -> {
                    //show error

                    showError(activity, r.error as Throwable)
                }
                ResourceStatus.SUCCESS -> {
                    r.data?.let {
                        // All three fragments and the binding model get the same Mission instance;
                        // mission is also stored for the upload and image selection intents.
                        activity.dataBinding.setMission(it)
                        activity.mission = it
                        activity.missionBriefFragment.bindMission(it)
                        activity.missionSubmissionsFragment.bindMission(it)
                        if(it.isAwarded && !activity.awardShown) {
                            //update tab view
                            val f = MissionAwardsFragment()
                            // notifyDataSetChanged is needed so the ViewPager and its TabLayout
                            // pick up the new third page.
                            activity.fragmentAdapter.addFragment(f, activity.getString(R.string.awards))
                            activity.fragmentAdapter.notifyDataSetChanged()

                            f.bindMission(it)
                            activity.awardShown = true
                        }

                        //start countdown
                        it.endDate?.let {
                            // The timer runs for the milliseconds remaining until endDate and
                            // ticks every 1000 ms; for example, 90,000 ms left gives about 90
                            // ticks, each of which re-evaluates eligibility in the binding model.
                            val eligibilityTime = AppUtils.millisUntilDate(it)

                            // Cancelling first prevents a reload of the mission from leaving
                            // several timers ticking in parallel.
                            activity.timer?.cancel()
                            activity.timer = object : CountDownTimer(eligibilityTime, 1000) {
                                override fun onFinish() {

                                }

                                override fun onTick(millisUntilFinished: Long) {
                                    activity.dataBinding.notifyEligibilityChanged()
                                }
                            }.start()
                        }
                    }
                }
            }
        }

    }

    /**
     * Request code 102 is matched in onActivityResult to start the camera upload path.
     */
    private fun openCamera() {
        val cameraIntent = cameraManager.createCaptureIntent()
        startActivityForResult(cameraIntent, 102)
    }

    /**
     * Request code 104 is matched in onActivityResult to start the gallery upload path; the
     * chooser lets the user pick among picker apps.
     */
    private fun openGalleryPicker() {
        val photoPickerIntent = photoGalleryManager.createPickImageIntent()
        startActivityForResult(Intent.createChooser(photoPickerIntent, getString(R.string.select_picture)), 104)
    }

    /**
     * Opens the chosen source directly when storage access is available, or else asks for both
     * storage permissions under code 103 and continues in onRequestPermissionsResult.
     */
    fun requestPhotoSource(fromCamera : Boolean) {
        cameraRequested = fromCamera
        val readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
        val writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)

        if(readPermission != PackageManager.PERMISSION_GRANTED && writePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 103)
        }
        else {
            if(cameraRequested) {
                openCamera()
            }
            else {
                openGalleryPicker()
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * First step of the camera path: camera permission is checked (code 101 if it must be asked),
     * then storage through requestPhotoSource(true).
     */
    fun requestCameraPermission() {
        //get permission, then take picture
        cameraRequested = true

        val permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        if(permissionCheck == PackageManager.PERMISSION_GRANTED) {
            requestPhotoSource(true)
        }
        else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 101)
        }
    }

    /**
     * Does nothing until the mission has loaded; the ids of the user's own media go along in the
     * intent.
     */
    fun openImageSelection() {
        mission?.let {m ->
            val intent = Intent(this, MissionImageSelectionActivity::class.java)
            intent.putExtra("missionId", m.id)
            intent.putExtra("mySubmissionIds", mySubmissionIds)

            startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        //CAMERA
        if(requestCode == 102 && resultCode == Activity.RESULT_OK) {
            // The media scanner is notified before the upload screen starts; the capture is
            // described by cameraManager's stored photoUri and photoPath.
            cameraManager.notifyMediaScanner()

            // The thumbnail in the "data" extra may be missing, and then a null imageData is sent.
            val bitmap = (data?.extras?.get("data") as? Bitmap)
            //start upload activity
            val intent = Intent(this, UploadActivity::class.java)
            intent.putExtra("isFromCamera", true)
            intent.putExtra("uriString", cameraManager.photoUri.toString())
            intent.putExtra("path", cameraManager.photoPath)
            intent.putExtra("imageData", bitmap as Parcelable?)
            // missionId is left out if the mission has not loaded yet.
            mission?.let {
                intent.putExtra("missionId", it.id)
            }
            startActivity(intent)
        }
        else if(requestCode == 104 && resultCode == Activity.RESULT_OK && data != null) {
            //gallery picker
            val uri = data.data
            val intent = Intent(this, UploadActivity::class.java)
            intent.putExtra("isFromCamera", false)
            intent.putExtra("uriString", uri.toString())
            intent.putExtra("path", uri.path)
            mission?.let {
                intent.putExtra("missionId", it.id)
            }
            startActivity(intent)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The ViewModel is obtained before injection so the component can inject into it; the
        // activity's own injection must happen before dataBinding is read on the next lines.
        viewModel = ViewModelProviders.of(this).get(MissionViewModel::class.java)

        (application as App).appComponent.inject(viewModel) //dependency injection
        (application as App).appComponent.inject(this) //dependency injection

        val binding = DataBindingUtil.setContentView<SubmissionsTabsBinding>(this, R.layout.ac_mission_detail)
        binding.setViewModel(dataBinding)

        val viewPager = findViewById<ViewPager>(R.id.view_pager)
        // The fragments must exist before observeMissionById runs, because MissionLoadObserver
        // binds them as soon as data arrives.
        setupViewPager(viewPager)
        val tabs = findViewById<TabLayout>(R.id.tabs)
        tabs.setupWithViewPager(findViewById<ViewPager>(R.id.view_pager))

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        val appBarlayout = findViewById<AppBarLayout>(R.id.appbar_layout)
        // Tints the back arrow with the primary color once the header has collapsed past the
        // cover, and white otherwise.
        appBarlayout.addOnOffsetChangedListener(object: AppBarLayout.OnOffsetChangedListener {

            private var isCollapsed = false
            private var totalScrollRange = -1

            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {

                // totalScrollRange is cached from the first callback and reused for every later
                // offset.
                if(totalScrollRange == -1) {
                    totalScrollRange = appBarLayout.totalScrollRange
                }

                // verticalOffset is 0 when fully expanded and grows more negative as the bar
                // collapses; with a range of 500, a cover of 600 and a toolbar of 150, the
                // threshold is 450, so an offset of -60 gives 440 and counts as collapsed.
                val coverHeight = findViewById<ImageView>(R.id.cover_image_view).height
                val toolbarHeight = findViewById<Toolbar>(R.id.toolbar).height

                //if it's really collapsed, we need to make the back icon to primary color
                isCollapsed = if(totalScrollRange + verticalOffset <= coverHeight - toolbarHeight) {
                    //primary colored back icon
                    if(isCollapsed) {
                        // This return leaves onOffsetChanged without reassigning isCollapsed, so
                        // the icon is only rebuilt when the state flips rather than on every
                        // scroll frame.
                        return
                    }
                    val backIcon = getDrawable(R.drawable.back_material)

                    backIcon.setColorFilter(ContextCompat.getColor(this@MissionDetailActivity, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP)
                    supportActionBar?.setHomeAsUpIndicator(backIcon)
                    true
                }
                else {
                    if(isCollapsed.not()) {
                        return
                    }
                    //white back icon
                    val backIcon = getDrawable(R.drawable.back_material)
                    backIcon.setColorFilter(ContextCompat.getColor(this@MissionDetailActivity, android.R.color.white), PorterDuff.Mode.SRC_ATOP)
                    supportActionBar?.setHomeAsUpIndicator(backIcon)
                    false
                }
            }

        })

        // Six own submissions is the cap; at that count an alert is shown in place of the bottom
        // sheet.
        findViewById<Button>(R.id.btn_submit).setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View) {
                //check remaining quota
                if(mySubmissionIds.size >= 6) {
                    alert(String.format(getString(R.string.mission_limit_exceeded), 6)) {
                        positiveButton(R.string.ok) {
                        }
                    }.show()
                    return
                }

                submitter = MissionBottomSheetFragment()
                submitter?.show(supportFragmentManager, submitter?.tag)
            }
        })

        //start loading mission
        observeMissionById()
        // Own media is not loaded here but in onResume, which also runs right after onCreate.
        observeOthersMissions()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Camera permission granted leads on to the storage check; if it is denied, a rationale is
        // shown only when the system still allows one.
        if(requestCode == 101) { //camera
            if(grantResults.isNotEmpty()) {
                if(grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //proceed to open external camera
                    requestPhotoSource(true)
                }
                else {
                    if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                        val title = getString(R.string.camera_rationale_title)
                        val message = String.format(getString(R.string.camera_rationale_desc), getString(R.string.app_name))
                        alert(message, title) {
                            positiveButton(getString(R.string.ok)) {
                                //do nothing
                            }
                        }.show()
                    }
                }
            }
        }
        else if(requestCode == 103) {
            if(grantResults.isNotEmpty()) {
                // Only the first result is read, so the outcome follows READ_EXTERNAL_STORAGE, the
                // first permission requested.
                if(grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //proceed to open gallery picker
                    if(cameraRequested.not()) {
                        openGalleryPicker()
                    }
                    else {
                        openCamera()
                    }
                }
                else {
                    if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        val title = getString(R.string.photo_gallery_rationale_title)
                        val message = String.format(getString(R.string.photo_gallery_rationale_desc), getString(R.string.app_name))
                        alert(message, title) {
                            positiveButton(getString(R.string.ok)) {
                                //do nothing
                            }
                        }.show()
                    }
                    else if(cameraRequested){
                        //storage access declined, still open the camera if it was requested
                        openCamera()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Reloads the user's own media each time the activity returns, so the quota reflects any
        // upload that has finished, and closes the submit sheet.
        observeSelfMissions()
        submitter?.dismiss()
    }

    override fun onDestroy() {
        // Stops further ticks so the timer no longer calls into the binding after the activity is
        // gone.
        timer?.cancel()
        timer = null
        super.onDestroy()
    }


}
