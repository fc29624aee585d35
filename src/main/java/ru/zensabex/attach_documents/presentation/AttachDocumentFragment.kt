/*
 * Lets the user attach document page images, keeping all state in AttachDocumentViewModel and
 * drawing it with Compose. Clicks in the UI go to the view model, which emits AttachDocsViewEvent
 * values; onViewCreated observes them and processEvent turns each into a permission request, a
 * photo source dialog, an image viewer, a passport scanner launch or a returned result. Picked
 * images arrive through ImageCatcher and scanner output through an activity result launcher, and
 * both go back to the view model. The finished PassportFiles travels to the caller through the
 * fragment result API, using the companion helpers on both sides.
 */
package ru.zensabex.attach_documents.presentation

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import ru.zensabex.attach_documents.R
import ru.zensabex.attach_documents.di.diModule
import ru.zensabex.core.domain.model.file.DocumentPage
import ru.zensabex.core.domain.model.file.FileSelected
import ru.zensabex.core.domain.model.file.PassportFiles
import ru.zensabex.core.image.ImageCatcher
import ru.zensabex.lk.navigation.args.AttachDocumentArgs
import ru.zensabex.passport_scanner.camera.PassportScannerArgs
import ru.zensabex.passport_scanner.camera.PassportScannerFragment
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.BaseFragment
import ru.zensabex.presentation.common.bottom.SelectPhotoBottomDialog
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.openImage
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar

open class AttachDocumentFragment : BaseComposeFragment() {

    private val navArgs by navArgs<AttachDocumentFragmentArgs>()
    /**
     * Open, so a subclass can supply arguments from elsewhere; by default they come from the
     * navigation arguments.
     */
    protected open val args: AttachDocumentArgs get() = navArgs.args

    private val type get() = args.type

    /**
     * Lazy, so args are read only on first use, once fragment arguments exist; ViewModelProvider
     * returns the same instance across configuration changes, so the factory runs only when none
     * is stored yet.
     */
    internal val viewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory {
            AttachDocumentViewModel(args.file1, args.file2, args.file3, type, diModule)
        }).get(AttachDocumentViewModel::class.java)
    }

    /**
     * Registered during property initialization, because registerForActivityResult must be called
     * before the fragment is created.
     */
    private var passportScanner: ActivityResultLauncher<PassportScannerArgs> =
        registerForActivityResult(
            PassportScannerFragment.Contract()
        ) {
            viewModel.onPassportScanSuccess(it)
        }

    /**
     * Lazy because requireContext throws before the fragment is attached; onCreate is the first
     * place that touches it.
     */
    private val imageCatcher by lazy { ImageCatcher(requireContext(), onFileSelected = {
        viewModel.onImageSelected(it, requireContext())
    }) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Creates and initializes the catcher here, before any dialog or permission callback can
        // use it.
        imageCatcher.init(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // Uses viewLifecycleOwner, so the observer is removed with the view and a recreated view
        // does not get duplicate event handling.
        viewModel.viewEvents.observe(viewLifecycleOwner, Observer(::processEvent))
    }

    override fun onStart() {
        super.onStart()
        // activity can be null when detached, hence the safe calls.
        activity?.setLightStatusBar()
        activity?.setLightNavigationBar()
    }

    override fun onDestroy() {
        // Releases the catcher before the superclass tears the fragment down.
        imageCatcher.dispose()
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwards results from the older startActivityForResult path so camera or gallery picks
        // reach the catcher and then onImageSelected.
        imageCatcher.onActivityResult(
            requestCode,
            resultCode,
            data
        )
    }

    private fun onViewClicked(file: FileSelected) = context?.openImage(file.uri)

    @Composable
    override fun FragmentContent() {
        // Null until the view model posts its first state; the content below and the button's
        // enabled flag both handle that case.
        val viewState = viewModel.viewState.observeAsState().value
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(CC.background.primary)
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The subtitle, and the extra paragraph below, depend on type.isIad().
            NavBarContainer(
                modifier = Modifier.weight(1f),
                initialStateNavBar = InitialStateNavBar.INITIAL,
                scrollStateNavBar = ScrollStateNavBar.SCROLLED,
                title = stringResource(R.string.take_passport_photo),
                subtitle = stringResource(if (type.isIad()) R.string.attach_iad_subtitle else R.string.take_passport_photo_description),
                onBackClick = this@AttachDocumentFragment::onBack
            ) {
                if(type.isIad()) Paragraph(
                    text = getString(R.string.attach_iad_content_subtitle),
                    style = Styles.bodyPrimary,
                    color = CC.text.primary
                )
                viewState?.let {
                    AttachDocumentView(
                        state = it,
                        onSelectImageClicked = viewModel::onSelectImageClicked,
                        onClearClicked = viewModel::onPageCleared,
                        onPhotoContentClicked = viewModel::onViewPhotoClicked,
                    )
                }
            }

            // The button stays disabled while viewState is still null.
            VerticalButtonBlock(
                button = ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = stringResource(R.string.general_continue),
                    enabled = viewState?.doneBtnEnabled ?: false,
                ),
                onButtonClick = viewModel::onDoneClicked,
            )
        }
    }

    /**
     * Dispatches each event kind to one action; the scanner is launched with showSkip set to
     * false.
     */
    protected fun processEvent(event: AttachDocsViewEvent) =
        when (event) {
            is AttachDocsViewEvent.AksPermissions -> askPermissions(event.number)
            is AttachDocsViewEvent.ShowPhotoDialog -> showDialog()
            is AttachDocsViewEvent.ViewImage -> onViewClicked(event.fileSelected)
            is AttachDocsViewEvent.SetResult -> event.process()
            is AttachDocsViewEvent.ShowScanner -> passportScanner.launch(PassportScannerArgs(showSkip = false, true))
        }

    private fun askPermissions(number: DocumentPage) {
        // The permission result goes back to the view model with the page it was requested for, so
        // the view model decides what follows.
        requestPermission(imageCatcher.permissions) { result -> viewModel.onSelectImageClicked(result, number) }
    }

    companion object {

        const val ARG_RESULT_KEY = "attach_docs_request"
        const val ARG_RESULT = "attach_docs_args"

        /**
         * Stores the files under ARG_RESULT in a bundle keyed by ARG_RESULT_KEY; the listener
         * below reads it back with getSerializable.
         */
        fun BaseFragment.setResult(filter: PassportFiles) =
            setFragmentResult(
                requestKey = ARG_RESULT_KEY,
                result = bundleOf(ARG_RESULT to filter)
            )

        /**
         * If the bundle has no value or one of another type, the listener is not called at all, so
         * callers only ever receive a PassportFiles.
         */
        fun Fragment.subscribeToAttachDocsResult(listener: (PassportFiles) -> Unit) =
            setFragmentResultListener(
                requestKey = ARG_RESULT_KEY,
                listener = { _, bundle ->
                    (bundle.getSerializable(ARG_RESULT))
                        .let { if (it !is PassportFiles) null else it }
                        ?.let { listener(it) }
                })
    }

    /**
     * Open so a subclass can handle the result differently; the result is set before onBack so it
     * is already stored when the previous screen's listener runs.
     */
    protected open fun AttachDocsViewEvent.SetResult.process() {
        setResult(files)
        onBack()
    }

    /**
     * Camera picks get this fragment passed to the catcher, while gallery picks do not.
     */
    private fun showDialog() {
        showDialog(
            SelectPhotoBottomDialog(
                onCameraClicked = { imageCatcher.pickFromCamera(this) },
                onGalleryClicked = { imageCatcher.pickFromGallery() }
            )
        )
    }
}

private const val REQUEST_KEY = "attach_docs_request"

private const val BUNDLE_KEY = "attach_docs_args"
