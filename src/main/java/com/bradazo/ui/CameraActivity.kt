/*
 * Runs a CameraX viewfinder, captures one photo into an app-named folder, may flip or rotate the
 * saved image depending on device maker and lens, then passes its path to WardrobeAddActivity and
 * closes. initView registers the listeners and starts the camera once the preview view is laid
 * out. startCamera binds preview, capture and analysis use cases for the current lensFacing.
 * takePicture writes the file on cameraExecutor and then hands off to the UI thread, which shows
 * the result and calls saveImage. The orientation and display listeners keep imageCapture's target
 * rotation current, and onDestroy shuts down the executor and the listeners.
 */
package com.bradazo.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.hardware.display.DisplayManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.util.Log
import android.util.Size
import android.view.OrientationEventListener
import android.view.Surface
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import com.bellebex.ledger.data.BillDataStore
import com.bumptech.glide.Glide
import com.lq.wifi.straining.R
import com.lorsabex.common.checkPermission
import com.lorsabex.common.loadInter
import com.lorsabex.common.permissionCamera
import com.solviren.wwhxyesks.base.BaseActivity2
import com.toolkit.utils.CacheStore
import com.toolkit.utils.ClickUtils
import com.toolkit.utils.SpUtils
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.properties.Delegates

class CameraActivity : BaseActivity2() {


    /**
     * Single background thread shared by the frame analyzer and the capture callbacks, so
     * onImageSaved does not run on the main thread.
     */
    private lateinit var cameraExecutor: ExecutorService
    private var cameraProvider: ProcessCameraProvider? = null
    private var preview: Preview? = null
    var imageCapture: ImageCapture? = null
    /**
     * Starts on the front camera; toggleCamera flips it, and takePicture and saveImage read it to
     * decide mirroring.
     */
    private var lensFacing: CameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA
    /**
     * Stays -1 until the preview view's posted block runs; displayListener only reacts to the
     * display with this id.
     */
    private var displayId: Int = -1
    var savedUri: Uri? = null
    /**
     * Collects saved file paths that saveImage sends to WardrobeAddActivity as a string list
     * extra.
     */
    private val choosePicUrlList = ArrayList<String>()
    override fun setLayoutId(): Int {
        return R.layout.lcofezy_fese
    }

    private val displayManager by lazy {
        getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
    }

    /**
     * startCamera sets this right after registering its provider listener, before binding has
     * happened; the shutter button uses it to choose between capturing and starting.
     */
    var isStartCamera: Boolean = false

    override fun initData() {
    }

    private val dataList: MutableList<String> = mutableListOf()
    private var isTake = false

    override fun initView(savedInstanceState: Bundle?) {
        SpUtils.set("isFirst", true)

        SpUtils.set("isFirst3", true)
        isTake = intent.getBooleanExtra("isTake", false)

        // Counts openings but stops at 10, e.g. a stored 9 becomes 10 and later openings write
        // nothing.
        val currentCount = BillDataStore.getInstance().getParam("comera_dialog_count", 0)
        if (currentCount < 10) {
            BillDataStore.getInstance().setParam("comera_dialog_count", currentCount + 1)
        }
        // Initialize our background executor
        cameraExecutor = Executors.newSingleThreadExecutor()

        // Every time the orientation of device changes, update rotation for use cases
        displayManager.registerDisplayListener(displayListener, null)

        // Goes through the observable delegate, so the flash icon is also set; this needs the
        // layout in place because the delegate calls findViewById.
        flashMode = ImageCapture.FLASH_MODE_OFF
        // Wait for the views to be properly laid out
        findViewById<PreviewView>(R.id.vqxz_jrvu_viopbks).post {
            // Keep track of the display in which this view is attached
            displayId = findViewById<PreviewView>(R.id.vqxz_jrvu_viopbks).display.displayId

            // Set up the camera and its use cases
            startCamera()
        }

        // Any mode other than OFF (including AUTO) goes to OFF, and OFF goes to ON; the new mode
        // applies to the bound capture at once, and startCamera reads flashMode, so it survives
        // rebinding.
        findViewById<ImageView>(R.id.bqqosvj_cewfpbu_bnzmm).setOnClickListener {
            checkPermission(this, permissionCamera,1){
                loadInter(this){
                    if (flashMode != ImageCapture.FLASH_MODE_OFF) {
                        flashMode = ImageCapture.FLASH_MODE_OFF
                    } else {
                        flashMode = ImageCapture.FLASH_MODE_ON
                    }

                    imageCapture?.flashMode = flashMode

                }

            }
        }

        findViewById<ImageView>(R.id.mzalqo_ejkkpol_kzhsbr).setOnClickListener {
            finish()
        }

        // Camera switch only runs after the permission check and the loadInter callback have both
        // passed.
        ClickUtils.doubleClick(findViewById<ImageView>(R.id.rklza_ggfzaft_vsoaam), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                checkPermission(this@CameraActivity, permissionCamera,1){
                    loadInter(this@CameraActivity){
                        toggleCamera()
                    }

                }

            }
        })

        // Shutter: once the camera has been started it captures, otherwise it starts the camera;
        // exceptions such as the IllegalStateException from takePicture when imageCapture is still
        // null are swallowed.
        ClickUtils.doubleClick(findViewById<ImageView>(R.id.dwppfa_aifdoh), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                checkPermission(this@CameraActivity, permissionCamera,1){
                    try {

                        if (isStartCamera) {
                            takePicture()

                        } else {
                            startCamera()
                        }
                    } catch (e: Exception) {

                    }
                }

            }
        })

    }

    /**
     * Scans every MediaStore image row and keeps paths with a jpg, png, jpeg or bmp extension
     * whose file exists, in reversed cursor order. It returns null when the cursor is null or
     * empty. The returned list is the dataList field itself, which is cleared at the start of each
     * call.
     */
    private fun getSystemPhotoList(context: Context): List<String>? {
        dataList.clear()
        //存储图片的结果集并降序排列
        val resultList: MutableList<String> = ArrayList()
        // 获取全部图片
        val mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val contentResolver = context.getContentResolver()
        val cursor = contentResolver.query(mImageUri, null, null, null, null)
        //遍历cursor获得数据
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                val absolutePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                // For "/a/photo.JPG" the text after the last dot is "JPG", which is lowercased to
                // "jpg"; a path with no dot gives -1 here, so the whole path becomes the suffix
                // and never matches.
                val lastIndexPoint: Int = absolutePath.lastIndexOf(".")
                val length: Int = absolutePath.length
                val suffix = absolutePath.substring(lastIndexPoint + 1, length)

                val lowerCase = suffix.lowercase()
                if ((lowerCase == "jpg" || lowerCase == "png" || lowerCase == "jpeg" || lowerCase == "bmp")&&File(absolutePath).exists()) resultList.add(absolutePath)
            }
            // Cursor order [a, b, c] is stored as [c, b, a].
            for (string in resultList.asReversed()){
                dataList.add(string)
            }
            return dataList
        } else {
            return null
        }
    }


    override fun onStart() {
        super.onStart()
        // Enabled on every start but disabled only in onDestroy.
        orientationEventListener.enable()
    }

    private val orientationEventListener by lazy {
        object : OrientationEventListener(this) {
            override fun onOrientationChanged(orientation: Int) {
                if (orientation == ORIENTATION_UNKNOWN) {
                    // 手机屏幕朝上或朝下
                    return
                }
                // Monitors orientation values to determine the target rotation value
                val rotation: Int = when (orientation) {
                    in 45..134 -> Surface.ROTATION_270
                    in 135..224 -> Surface.ROTATION_180
                    in 225..314 -> Surface.ROTATION_90
                    else -> Surface.ROTATION_0
                }
                // A reading of 90 falls in 45..134 and gives ROTATION_270, while 10 or 350 give
                // ROTATION_0; only the capture use case follows this, and the preview keeps its
                // bind-time rotation.
                imageCapture?.targetRotation = rotation
            }
        }
    }

    /**
     * Every assignment swaps the flash icon: ON shows one image and any other mode shows the
     * other.
     */
    var flashMode: Int by Delegates.observable(ImageCapture.FLASH_MODE_OFF) { _, _, newValue ->
        findViewById<ImageView>(R.id.bqqosvj_cewfpbu_bnzmm).setImageResource(
            if (newValue == ImageCapture.FLASH_MODE_ON) R.mipmap.nfyzna_lrya_ytbssnb else R.mipmap.hxrgj_ytjdyv_fbdsulo
        )
    }

    fun startCamera() {
        // The provider arrives asynchronously, and the listener runs on the main executor; if get
        // fails it shows a toast and returns without binding anything.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener({
            cameraProvider = try {
                cameraProviderFuture.get()
            } catch (e: InterruptedException) {
                Toast.makeText(this, "Error starting camera", Toast.LENGTH_SHORT).show()
                return@addListener
            } catch (e: ExecutionException) {
                Toast.makeText(this, "Error starting camera", Toast.LENGTH_SHORT).show()
                return@addListener
            }
            val displayMetrics = DisplayMetrics()
            findViewById<PreviewView>(R.id.vqxz_jrvu_viopbks).display.getRealMetrics(displayMetrics)
            val screenAspectRatio = aspectRatio(displayMetrics.widthPixels, displayMetrics.heightPixels)

            // Get the screen's rotation
            val rotation = findViewById<PreviewView>(R.id.vqxz_jrvu_viopbks).display.rotation
            // A local copy gives a non-null provider; if it is still null, an exception is thrown
            // inside the listener.
            val cameraProvider = cameraProvider
                ?: throw IllegalStateException("Camera initialization failed.")

            // Build and bind the camera use cases
            preview = Preview.Builder()
                .setTargetRotation(rotation)
                .setTargetResolution(Size(1080,1920))
                .build()
            imageCapture = ImageCapture.Builder()
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
                .setFlashMode(flashMode)
                .setTargetRotation(rotation)
                .setTargetResolution(Size(1080,1920))
                .build()
            // Analysis frames are delivered on cameraExecutor to FrameAnalyzer.
            val imageAnalysis = ImageAnalysis.Builder()
                .setTargetResolution(Size(1080,1920))
                .setTargetRotation(rotation)
                .build()
            imageAnalysis.setAnalyzer(cameraExecutor, FrameAnalyzer)
            // Unbinding first lets a call from toggleCamera replace the previous lens's use cases
            // instead of adding to them.
            cameraProvider.unbindAll()
            // A variable number of use-cases can be passed here
            try {

                // Binds to this activity's lifecycle; on failure the error is only logged and the
                // preview gets no surface provider.
                cameraProvider.bindToLifecycle(this, lensFacing, preview, imageCapture,  imageAnalysis)

                // Attach the viewfinder's surface provider to preview use case
                preview?.setSurfaceProvider( findViewById<PreviewView>(R.id.vqxz_jrvu_viopbks).surfaceProvider)
            } catch (exc: Exception) {
                Log.e("ComicCameraActivity", "Failed to bind use cases", exc)
            }
        }, ContextCompat.getMainExecutor(this))
        // Set synchronously, before the listener above has run and whether or not binding later
        // succeeds.
        isStartCamera = true
    }

    @SuppressLint("RestrictedApi")
    fun takePicture() {
        // Throws until startCamera's listener has built the capture use case.
        val imageCapture = imageCapture ?: throw IllegalStateException("Camera initialization failed.")

        val metadata = ImageCapture.Metadata()
        // The stored "camera_mirror" flag is inverted: with the defaults, the back camera gets
        // isReversedHorizontal false and the front camera gets true.
        if(lensFacing == CameraSelector.DEFAULT_BACK_CAMERA)
            metadata.isReversedHorizontal = !CacheStore.getInstance().getBoolean("camera_mirror", true)
        else
            metadata.isReversedHorizontal = !CacheStore.getInstance().getBoolean("camera_mirror", false)
        // Creates the app-named folder on first use.
        if (!File(outputDirectory).exists()){
            File(outputDirectory).mkdirs()
        }
        // Names the file with the current time in milliseconds plus ".png", so captures within one
        // millisecond would share a name.
        val file = File(outputDirectory, System.currentTimeMillis().toString() + ".png")
// 生成文件构造OutputFileOptions对象
        val outputOptions = ImageCapture.OutputFileOptions.Builder(file).setMetadata(metadata).build()
        // Callbacks run on cameraExecutor, which is why the view work below is posted with
        // runOnUiThread.
        imageCapture.takePicture(outputOptions, cameraExecutor, object : ImageCapture.OnImageSavedCallback {
            override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                // Falls back to a file Uri built from the target file when the results carry no
                // saved Uri.
                if (outputFileResults.savedUri == null) {
                    savedUri = Uri.fromFile(file)
                } else {
                    savedUri =outputFileResults.savedUri
                }
                // Hides the viewfinder and controls, shows the captured image through Glide, then
                // post-processes and forwards it.
                runOnUiThread(Runnable {
                    findViewById<PreviewView>(R.id.vqxz_jrvu_viopbks).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.wufrxkt_zaqdu_juidyhy).visibility = View.GONE
                    findViewById<ImageView>(R.id.tlczd_klfum_fvoyt).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.xwjw_xlck).visibility = View.GONE
                    Glide.with(this@CameraActivity).load(savedUri).into((findViewById<ImageView>(R.id.tlczd_klfum_fvoyt)))
                    saveImage(savedUri)
                })

            }

            // Failures are only logged, so the screen stays on the live preview and the user can
            // press the shutter again.
            override fun onError(exception: ImageCaptureException) {
                Log.e("ComicCameraActivity", "Photo capture failed: ${exception.message}")
                exception.printStackTrace()
            }
        })


    }



    fun saveImage(savedUri: Uri?) {
        var filePath = FileUtils.getPath(this, savedUri)
        // The saved image is kept unchanged on these devices
        if (Build.MANUFACTURER.uppercase() == "OPPO" && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

        } else if (Build.MANUFACTURER.uppercase() == "VIVO" && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

        } else if (Build.MANUFACTURER.uppercase() == "XIAOMI" && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

            val targetBitmap = BitmapFactory.decodeFile(filePath)
            if (lensFacing == CameraSelector.DEFAULT_BACK_CAMERA) {
                // A degree of 0 keeps the decoded bitmap, and any other value produces a rotated
                // copy.
                var degree = BitmapUtils.readPictureDegree(filePath)
                val rotateBitmap = if (degree == 0) {
                    targetBitmap
                } else {
                    BitmapUtils.rotateBitmap(targetBitmap, degree)
                }
                // Scaling x by -1 flips the image left to right; createBitmap applies the matrix
                // with filtering.
                val matrix = Matrix().apply { this.postScale(-1f, 1f) }
                val bitmap = Bitmap.createBitmap(rotateBitmap!!, 0, 0, rotateBitmap.width, rotateBitmap.height, matrix, true)
                if (!File(filePath).exists()) {
                    File(filePath).mkdirs()
                }
                val file = File(filePath)
                try {
                    // Overwrites the captured file in place as PNG, which ignores the quality
                    // value of 90; a write error is swallowed and processing continues.
                    FileOutputStream(file).use { out ->
                        if (bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)) {
                            out.flush()
                        }
                    }
                } catch (e: Exception) {
                }

            }
        }

        else if (lensFacing == CameraSelector.DEFAULT_FRONT_CAMERA) {
            val targetBitmap = BitmapFactory.decodeFile(filePath)
            val matrix = Matrix().apply { this.postScale(-1f, 1f) }
            val bitmap = Bitmap.createBitmap(targetBitmap, 0, 0, targetBitmap.width, targetBitmap.height, matrix, true)
            if (!File(filePath).exists()) {
                File(filePath).mkdirs()
            }
            val file = File(filePath)
            try {
                FileOutputStream(file).use { out ->
                    if (bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)) {
                        out.flush()
                    }
                }

            } catch (e: Exception) {
            }


        }

        // After any branch, the path is queued, announced to the media scanner, and sent to
        // WardrobeAddActivity; result code 7009 is set before this screen finishes.
        choosePicUrlList.add(filePath)
        sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$filePath")))
        val intent = Intent(this, WardrobeAddActivity::class.java)
        intent.putStringArrayListExtra("imageUriList", choosePicUrlList)
        startActivity(intent)
        setResult(7009)
        finish()
    }

    /**
     * Flips between front and back and rebinds all use cases through startCamera.
     */
    fun toggleCamera() {
        if (lensFacing == CameraSelector.DEFAULT_BACK_CAMERA) {
            lensFacing = CameraSelector.DEFAULT_FRONT_CAMERA
        } else {
            lensFacing = CameraSelector.DEFAULT_BACK_CAMERA
        }
        // Re-bind use cases to update selected camera
        startCamera()

    }


    private object FrameAnalyzer : ImageAnalysis.Analyzer {
        override fun analyze(image: ImageProxy) {
            val rotationDegrees = image.imageInfo.rotationDegrees
        }
    }

    /**
     *  Picks a value of [androidx.camera.core.AspectRatio]. Currently it has values of 4:3 & 16:9.
     *
     *  Detecting the most suitable ratio for dimensions provided in @params by counting absolute
     *  of preview ratio to one of the provided values.
     *
     *  @param width - preview width
     *  @param height - preview height
     *  @return suitable aspect ratio
     */
    private fun aspectRatio(width: Int, height: Int): Int {
        // For a 1080x2340 screen the ratio is 2.167, which is 0.833 from 4:3 and 0.389 from 16:9,
        // so 16:9 wins; 1200x1600 gives exactly 1.333, so 4:3 wins, and ties also go to 4:3.
        val previewRatio = max(width, height).toDouble() / min(width, height)
        if (abs(previewRatio - 4.0 / 3.0) <= abs(previewRatio - 16.0 / 9.0)) {
            return AspectRatio.RATIO_4_3
        }else
        return AspectRatio.RATIO_16_9
    }
/**
 * Releases the executor and both listeners registered in initView and onStart.
 */
override fun onDestroy(){
    super.onDestroy()
    // Shut down our background executor
    cameraExecutor.shutdown()

    // Unregister the listeners
    displayManager.unregisterDisplayListener(displayListener)
    orientationEventListener.disable()
}


    /**
     * Computed on first access as the root path from FileUtils.getRootPath plus the app name as a
     * subfolder.
     */
    protected val outputDirectory: String by lazy {
        FileUtils.getRootPath().path + "/" + resources.getString(R.string.app_name)
    }


    /**
     * Complements the orientation listener by updating capture rotation when the display that
     * hosts the preview reports a change.
     */
    private val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) = Unit
        override fun onDisplayRemoved(displayId: Int) = Unit
        // Changes on other displays and a missing preview view both fall through to Unit.
        override fun onDisplayChanged(displayId: Int) = findViewById<PreviewView>(R.id.vqxz_jrvu_viopbks)?.let { view ->
            if (displayId == this@CameraActivity.displayId) {
                Log.d("ComicCameraActivity", "Rotation changed: ${view.display.rotation}")
                imageCapture?.targetRotation = view.display.rotation

            }
        } ?: Unit
    }

}
