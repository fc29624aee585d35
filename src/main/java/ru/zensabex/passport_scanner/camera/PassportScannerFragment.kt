/*
 * Runs the camera screen that scans a passport and returns the parsed fields to the caller. The
 * view model drives it through CameraViewEvent. AfterStartEngine starts the permission request,
 * and baseInit then wires the surface, the outline overlay and the camera. Each preview frame goes
 * to the view model, and results come back as ShowResultEvent, which is drawn as outlines.
 * ShowSuccessResult or CloseWithEmptyResult finish the host activity with extras that Contract
 * reads. A gallery pick goes in as raw bytes through scanFromGallery. onStop releases the camera,
 * and surfaceCreated reopens it while it is null.
 */
package ru.zensabex.passport_scanner.camera

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.hardware.Camera.Parameters.FLASH_MODE_OFF
import android.hardware.Camera.Parameters.FLASH_MODE_TORCH
import android.hardware.Camera.Parameters.FOCUS_MODE_AUTO
import android.hardware.Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
import android.hardware.Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.SurfaceHolder
import android.view.View
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import biz.garretec.smartid.swig.RecognitionResult
import biz.garretec.smartid.swig.SegmentationResult
import biz.garretec.smartid.swig.SegmentationResultVector
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.file.FileSelected
import ru.zensabex.passport_scanner.R
import ru.zensabex.passport_scanner.camera.analytics.PassportScanFlow
import ru.zensabex.presentation.base.BaseFragment
import ru.zensabex.presentation.base.permission.PermissionResult
import ru.zensabex.presentation.common.AlfaDialogFragment
import ru.zensabex.presentation.common.FragmentContainerActivity
import ru.zensabex.presentation.utils.FragmentFactory
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.FragmentArgumentsDelegate
import ru.zensabex.ui.utils.onClickWithDebounce
import ru.zensabex.ui.utils.viewBinding

/**
 * Keys shared by setResultAndFinish, which writes them, and Contract.parseResult, which reads them
 * back.
 */
private const val EXTRA_RESULT = "result"
private const val EXTRA_RESULT_SCAN = "result_scan"

class PassportScannerFragment : BaseFragment(R.layout.fragment_camera), SurfaceHolder.Callback,
    Camera.PreviewCallback {

    /**
     * Set by Contract.createFragment on the new instance before it is shown.
     */
    private var showSkip: Boolean by FragmentArgumentsDelegate()
    private var instantScan: Boolean by FragmentArgumentsDelegate()
    override val customBackPress = true
    private val passportScanFlow: PassportScanFlow by KoinJavaComponent.inject(PassportScanFlow::class.java)

    /**
     * Lazy, so the factory reads instantScan only on first use in onViewCreated, once the
     * arguments are in place.
     */
    private val viewModel: PassportScannerViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory {
            PassportScannerViewModel(
                instantScan = instantScan,
            )
        }).get(PassportScannerViewModel::class.java)
    }

    /**
     * Back press, the close button and a failed camera start all come here, so the view model
     * decides how the screen closes.
     */
    override val onBackPressed: () -> Unit = {
        viewModel.onBackClick()
    }

    private val binding: FragmentCameraBinding by viewBinding { FragmentCameraBinding(it) }

    /**
     * onStop and stop set this back to null, which lets surfaceCreated and initCamera open the
     * camera again.
     */
    private var camera: Camera? = null
    private var elementsView: ElementsView? = null
    private var holder: SurfaceHolder? = null

    /**
     * Registered during construction, as the Activity Result API requires. Only a RESULT_OK pick
     * with a URI is read, and the whole image is loaded into memory. Any failure to open or read
     * it is dropped, so nothing reaches scanFromGallery in that case.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.data?.let { uri ->
                runCatching {
                    activity?.contentResolver
                        ?.openInputStream(uri)?.buffered()?.use { inputStream ->
                            inputStream.readBytes()
                        }
                }.getOrNull()?.let { imageData ->
                        viewModel.scanFromGallery(imageData)
                    }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        viewModel.viewEvents.observe(viewLifecycleOwner, ::process)
        /**
         * Отображаем кнопку вспышки если камера имеет вспышку
         */
        binding.ivLight.isVisible = view.context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
        binding.ivLight.onClickWithDebounce {
            onLightClick()
        }
        binding.ivGallery.onClickWithDebounce {
            passportScanFlow.attachFromGallery()
            openGallery()
        }
        // Any touch on the preview starts a focus pass, and returning true consumes the event.
        binding.surfaceView.setOnTouchListener { _, _ ->
            onFocus()
            true
        }
        binding.tvClose.onClickWithDebounce(onBackPressed)
        binding.skipView.isVisible = showSkip
        // Finishes without calling setResult, so the caller gets the default canceled result and
        // Contract.parseResult returns null.
        binding.skipView.onClickWithDebounce {
            setSkipResult()
        }
    }

    /**
     * CloseWithEmptyResult finishes with RESULT_OK but null extras, which Contract.parseResult
     * also turns into null.
     */
    private fun process(event: CameraViewEvent) {
        when (event) {
            is CameraViewEvent.AfterStartEngine -> askCameraPermissions()
            is CameraViewEvent.ShowResultEvent -> showResult(event.result)
            is CameraViewEvent.ShowSuccessResult -> setResultAndFinish(event.result, event.scan)
            is CameraViewEvent.CloseWithEmptyResult -> setResultAndFinish(null, null)
            is CameraViewEvent.ShowErrorParseFromGalleryMessage -> showErrorDialog()
        }
    }

    private fun showErrorDialog() {
        AlfaDialogFragment.show(
            fragmentManager = activity?.supportFragmentManager,
            title = getString(R.string.passport_not_recognized),
            content = getString(R.string.repeat_one_more_time),
            positiveActionTitle = getString(R.string.ok)
        )
    }

    /**
     * Camera setup runs only once the permission is granted; on denial the screen stays without a
     * preview and shows a message.
     */
    private fun askCameraPermissions() {
        requestPermission(arrayOf(Manifest.permission.CAMERA)) { result: PermissionResult ->
            if (result.allGranted) {
                baseInit()
            } else {
                showErrorMessage(R.string.cant_work_without_permissions)
            }
        }
    }

    /**
     * The order matters. The holder must exist before initCamera passes it to setPreviewDisplay,
     * and the overlay must exist before setCameraParams gives it the preview size.
     */
    private fun baseInit() {
        initSurfaceHolder()
        initElementView()
        initCamera()
    }

    private fun initSurfaceHolder() {
        holder = binding.surfaceView.holder
        holder?.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
        // Registers this fragment for surfaceCreated, which opens the camera again whenever it is
        // null.
        holder?.addCallback(this)
    }

    private fun initElementView() {
        // Each call adds a new overlay to the container. Calling start makes onDraw draw outlines
        // rather than text.
        elementsView = ElementsView(requireContext())
        binding.container.addView(elementsView)
        elementsView?.start()
        elementsView?.invalidate()
    }

    private fun initCamera() {
        try {
            // Reuses an already open camera; Camera.open takes the first back-facing one.
            // Parameters are applied before the preview starts, and the display is rotated 90
            // degrees.
            if (camera == null) camera = Camera.open()
            camera?.run {
                setCameraParams()
                setPreviewCallback(this@PassportScannerFragment)
                setDisplayOrientation(90)
                setPreviewDisplay(holder)
                startPreview()
            }
            // Read back after setCameraParams, so the view model gets the preview size applied
            // there.
            camera?.parameters?.previewSize?.run { viewModel.size = this }
        } catch (er: Exception) {
            onBackPressed()
        }
    }

    /**
     * Old outlines are cleared on every result. With no match results, the hint image and alert
     * show instead, and invalidate redraws the overlay in either case.
     */
    private fun showResult(result: RecognitionResult) {
        elementsView?.clear()
        val isEmpty = result.GetMatchResults().size() <= 0L
        if (!isEmpty) showPreviewLine(result)
        binding.ivPassportScanner.isVisible = isEmpty
        binding.tvAlert.isVisible = isEmpty
        elementsView?.invalidate()
    }

    /**
     * Adds one outline per match result and one per raw field of each segmentation result. The
     * engine vectors report Long sizes, so indices are converted to Int for get.
     */
    private fun showPreviewLine(result: RecognitionResult) {
        val matchResults = result.GetMatchResults()
        val matchResultCount = matchResults.size()
        for (i in 0L until matchResultCount) {
            val matchResult = matchResults.get(i.toInt())
            elementsView?.addQuad(matchResult.GetQuadrangle())
        }

        val segmentationResults: SegmentationResultVector = result.GetSegmentationResults()
        val segmentationResultCount = segmentationResults.size()
        for (i in 0L until segmentationResultCount) {
            val segmentationResult: SegmentationResult = segmentationResults[i.toInt()]
            val fieldsNames = segmentationResult.GetRawFieldsNames()
            val fieldsNamesCount = fieldsNames.size()
            for (fieldNameIndex in 0L until fieldsNamesCount) {
                val documentComponentName = fieldsNames.get(fieldNameIndex.toInt())
                val quad = segmentationResult.GetRawFieldQuadrangle(documentComponentName)
                elementsView?.addQuad(quad)
            }
        }
    }

    /**
     * Full teardown, used from onDestroy. The preview callback is cleared before stopPreview and
     * release so no more frames reach the view model, and the torch is switched off while the
     * camera is still open.
     */
    private fun stop() {
        viewModel.stop()
        elementsView?.stop()
        turnOffLight()
        camera?.setPreviewCallback(null)
        camera?.stopPreview()
        camera?.release()
        camera = null
    }

    /**
     * Failures are swallowed, so teardown goes on even when the parameters can't be read or set.
     */
    private fun turnOffLight() {
        runCatching {
            camera?.let { cam ->
                cam.parameters = cam.parameters.apply { flashMode = FLASH_MODE_OFF }
            }
        }
    }

    /**
     * For example, a device that supports auto and continuous-picture gets continuous-picture,
     * while a device without auto gets its first listed mode.
     */
    private fun setCameraParams() {
        val parameters = camera?.parameters ?: return
        //configure the focus mode
        val focusModes = parameters.supportedFocusModes
        val focusMode = when {
            !focusModes.contains(FOCUS_MODE_AUTO) -> focusModes[0]
            focusModes.contains(FOCUS_MODE_CONTINUOUS_PICTURE) -> FOCUS_MODE_CONTINUOUS_PICTURE
            focusModes.contains(FOCUS_MODE_CONTINUOUS_VIDEO) -> FOCUS_MODE_CONTINUOUS_VIDEO
            else -> FOCUS_MODE_AUTO
        }

        // The largest area wins, e.g. 1920x1080 over 1280x720. An empty list makes !! throw, which
        // initCamera catches.
        val allSizes = parameters.supportedPreviewSizes
        val maxPreviewSize = allSizes.maxByOrNull { it.width * it.height }!!

        parameters.focusMode = focusMode
        parameters.setPreviewSize(maxPreviewSize.width, maxPreviewSize.height)
        camera?.parameters = parameters

        // Width and height are swapped for the overlay to match the 90-degree display rotation, so
        // a 1920x1080 preview maps as 1080 wide and 1920 high.
        elementsView?.setPreviewSize(maxPreviewSize.height, maxPreviewSize.width)
    }

    /**
     * Only OFF switches the torch on. Any other mode, including null, switches it off, and the
     * icon follows either way.
     */
    private fun onLightClick() {
        val parameters = camera?.parameters ?: return
        when (parameters.flashMode) {
            FLASH_MODE_OFF -> {
                parameters.flashMode = FLASH_MODE_TORCH
                binding.ivLight.setImageResource(R.drawable.ic_light_on)
            }
            else -> {
                parameters.flashMode = FLASH_MODE_OFF
                binding.ivLight.setImageResource(R.drawable.ic_light_off)
            }
        }
        camera?.parameters = parameters
    }

    private fun openGallery() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        resultLauncher.launch(intent)
    }

    /**
     * Reopens the camera after onStop has released it, once initSurfaceHolder has registered this
     * callback.
     */
    override fun surfaceCreated(holder: SurfaceHolder) {
        if (camera == null) {
            initCamera()
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {}

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    /**
     * The camera is released on every stop, but the overlay and view model keep running until
     * onDestroy calls stop. stopTimer pairs with startTimer in onResume.
     */
    override fun onStop() {
        super.onStop()
        camera?.setPreviewCallback(null)
        camera?.stopPreview()
        camera?.release()
        camera = null
        viewModel.stopTimer()
    }

    override fun onResume() {
        super.onResume()
        viewModel.startTimer()
    }

    override fun onDestroy() {
        stop()
        super.onDestroy()
    }

    override fun onPreviewFrame(data: ByteArray?, camera: Camera?) {
        if (data == null || !data.isEmpty()) viewModel.onPreviewFrame(data)
    }

    /**
     * Does nothing if the fragment is detached. Both extras may be null, and Contract.parseResult
     * returns a pair only when both are present.
     */
    private fun setResultAndFinish(result: ScanResult?, scan: FileSelected?) {
        val activity = activity ?: return
        val intent = Intent().apply {
            putExtra(EXTRA_RESULT, result)
            putExtra(EXTRA_RESULT_SCAN, scan)
        }
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

    private fun setSkipResult() {
        activity?.finish()
    }

    /**
     * Tap to focus: cancels any running focus, switches to one-shot auto focus and restarts the
     * preview. When that focus finishes, the callback restores continuous-picture mode and clears
     * focus areas where the device supports them. Errors while setting parameters are logged, not
     * thrown.
     */
    private fun onFocus() {
        val camera = camera ?: return
        camera.cancelAutoFocus()
        val parameters = camera.parameters ?: return
        if (parameters.focusMode != Camera.Parameters.FOCUS_MODE_AUTO) {
            parameters.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
        }
        try {
            camera.cancelAutoFocus()
            camera.parameters = parameters
            camera.startPreview()
            camera.autoFocus { _, camera ->
                val currentParameters = runCatching { camera.parameters }.getOrNull()
                //need to set back continuous focus mode
                if (currentParameters != null && currentParameters.focusMode != FOCUS_MODE_CONTINUOUS_PICTURE) {
                    currentParameters.focusMode = FOCUS_MODE_CONTINUOUS_PICTURE
                    if (currentParameters.maxNumFocusAreas > 0) {
                        currentParameters.focusAreas = null
                    }
                    try {
                        camera.parameters = currentParameters
                    } catch (e: Exception) {
                        Log.e("error", "autoFocus", e)
                    }
                    camera?.startPreview()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Launches the scanner inside FragmentContainerActivity through a FragmentFactory extra that
     * captures the args. The result is non-null only for RESULT_OK carrying both a ScanResult and
     * a FileSelected; CloseWithEmptyResult or skip give null.
     */
    class Contract : ActivityResultContract<PassportScannerArgs, Pair<ScanResult, FileSelected>?>() {
        override fun createIntent(context: Context, input: PassportScannerArgs): Intent =
            Intent(context, FragmentContainerActivity::class.java).putExtra(FragmentFactory.FRAGMENT_FACTORY, object : FragmentFactory {
                override fun createFragment(): Fragment =
                    PassportScannerFragment().apply {
                        showSkip = input.showSkip
                        instantScan = input.instantScan
                    }
            })

        override fun parseResult(resultCode: Int, intent: Intent?): Pair<ScanResult, FileSelected>? {
            if (resultCode == Activity.RESULT_OK && intent != null) {
                val first = intent.getSerializableExtra(EXTRA_RESULT) as? ScanResult
                val second = intent.getSerializableExtra(EXTRA_RESULT_SCAN) as? FileSelected
                return if (first != null && second != null) first to second else null
            }
            return null
        }
    }
}
