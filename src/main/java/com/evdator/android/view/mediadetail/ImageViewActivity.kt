package com.evdator.android.view.mediadetail

import android.databinding.DataBindingUtil
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.ViewTreeObserver
import android.widget.Toast
import com.github.chrisbanes.photoview.PhotoView
import com.evdator.android.App
import com.evdator.android.R
import com.evdator.android.binding.PhotoViewBinding
import com.evdator.android.network.BitmapManager
import com.evdator.android.util.network.ConnectionState
import com.evdator.android.viewmodel2.ImageSourceViewModel
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * Activity for displaying image in full screen
 */
class ImageViewActivity : AppCompatActivity() {
    @Inject
    lateinit var dataBinding: ImageSourceViewModel
    @Inject
    lateinit var connectionObserver: ConnectionState
    @Inject
    lateinit var bitmapManager: BitmapManager

    private var connectionDisposable: Disposable? = null

    override fun onDestroy() {
        connectionDisposable?.dispose()
        connectionDisposable = null
        super.onDestroy()
    }

    override fun onSupportNavigateUp(): Boolean {
        //Handle back button click
        finish()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as App).appComponent.inject(this)

        //Populate new layout binding with data binding
        val binding = DataBindingUtil.setContentView<PhotoViewBinding>(this, R.layout.ac_image_view)
        // Injection above must run first, or reading the lateinit dataBinding throws.
        binding.setPhoto(dataBinding)

        //Extract photo data from intent once view is ready
        val photo = findViewById<PhotoView>(R.id.fullScreenImageView)
        // Runs before the first draw, when the view has been laid out, so photo.width and
        // photo.height are no longer zero and can size the decoded bitmap.
        photo.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                val photo = findViewById<PhotoView>(R.id.fullScreenImageView)
                // Removed at once so the extras are read and the image decoded only once, not on
                // every frame.
                photo.viewTreeObserver.removeOnPreDrawListener(this)

                //Pass media id to the view model, if given
                if ((intent.extras.get("mediaId") as? Int) != null) {
                    // The as? check above skips a missing or non-Int extra instead of throwing
                    // ClassCastException here.
                    dataBinding.setMediaId(intent.extras.get("mediaId") as Int)
                }

                //Watermark flag, true when missing
                dataBinding.setLarge(intent.extras.get("watermark") as? Boolean ?: true)

                //Load the image from its uri, if given
                if ((intent.extras.get("imageUri") as? Uri) != null) {
                    //Extract uri reference to full size photo from intent
                    val imageUri = intent.extras.get("imageUri") as Uri
                    try {
                        //Decodes image into manageable bitmap & fix its orientation
                        var image = bitmapManager.decodeSampledBitmap(imageUri, photo.width, photo.height)
                        // The orientation is fixed after sampling, so it works on the smaller bitmap.
                        image = bitmapManager.fixOrientation(imageUri, image, this@ImageViewActivity)
                        //Loaded full bitmap to image view
                        photo.setImageBitmap(image)
                    } catch (e: Exception) {
                        // A failed decode leaves the view without the uri image; an imageData
                        // bitmap below can still be shown.
                        e.printStackTrace()
                    }
                }

                //Bitmap passed directly in the intent
                if ((intent.extras.get("imageData") as? Bitmap) != null) {
                    //Show the passed bitmap
                    photo.setImageBitmap(intent.extras.get("imageData") as Bitmap)
                }

                //Pass image handle to the view model, if given
                if ((intent.extras.get("imageHandle") as? String) != null) {
                    dataBinding.setHandle(intent.extras.get("imageHandle") as String)
                }

                //Pass username to the view model, if given
                if ((intent.extras.get("username") as? String) != null) {
                    dataBinding.setUsername(intent.extras.get("username") as String)

                }

                // True lets the current frame go on drawing.
                return true
            }
        })

        //Set status bar to black
        val window = window
        window.statusBarColor = Color.BLACK

        //Show a message when there is no connection
        connectionDisposable = connectionObserver.observeConnectivity().subscribe { connected ->
            if (!connected) {
                // Toast is shown on the UI thread whichever thread the connectivity update arrives
                // on.
                this.runOnUiThread {
                    // Gives "<title>. <desc>." from the two string resources.
                    val txt = getString(R.string.no_internet_title) + ". " + getString(R.string.no_internet_desc) + "."
                    Toast.makeText(this@ImageViewActivity, txt, Toast.LENGTH_SHORT).show()
                }
            }
        }

        //Use toolbar as action bar
        val toolbar = findViewById<android.support.v7.widget.Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The up arrow leads to onSupportNavigateUp, which finishes this activity.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }
}
