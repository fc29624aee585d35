/*
 * Drives the qualification request screen: it draws the view model's state in Compose and sends
 * every tap back to the view model as a method call. One-off view model events arrive through
 * viewEvents, and process turns them into dialogs, file pickers, the OTP launcher, navigation or
 * opening a file. Files picked through imageCatcher return to the view model through
 * onFileSelected, and the list is drawn again from the new state. The OTP launcher and
 * imageCatcher are set up in onCreate, which runs before onViewCreated starts observing events, so
 * both exist by the time any event needs them.
 */
package ru.zensabex.lk.qualification.presentation.request

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.AlfaFormatterContext
import ru.zensabex.core.domain.model.file.FileSelected
import ru.zensabex.core.domain.model.news.TextContent
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.image.ImageCatcher
import ru.zensabex.core.utils.toAppContentUri
import ru.zensabex.data.qualification.domain.model.QualificationAssetsInfo
import ru.zensabex.data.qualification.domain.model.ReportType
import ru.zensabex.lk.LL
import ru.zensabex.lk.qualification.R
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.otpFragmentView
import ru.zensabex.presentation.common.bottom.SelectPhotoBottomDialog
import ru.zensabex.ui.common.Text
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.components.text.ListItemPrimary
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.components.text.SectionTitle
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.openUri

/**
 * Holds almost no screen state itself: the view model owns the texts, the file list, the flags and
 * the choice of buttons, and the fragment only renders them and relays actions.
 */
class QualRequestFragment : BaseComposeFragment() {

    /**
     * Stays null until onCreate registers the OTP contract; process launches it through a safe
     * call, so a ShowOtp event arriving while it is null is dropped.
     */
    private var otp: ActivityResultLauncher<SecureAction>? = null

    private val viewModel: QualRequestViewModel by alfaViewModel {
        QualRequestViewModel()
    }

    /**
     * Lazy, and first touched in onCreate through init, when the context is already attached. The
     * callback calls requireContext again each time a file is delivered instead of reusing the
     * context captured at creation.
     */
    private val imageCatcher: ImageCatcher by lazy {
        val context = requireContext()
        ImageCatcher(context) { file ->
            viewModel.onFileSelected(file, requireContext())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)

        // Observed with viewLifecycleOwner, so the observer goes away with the view and a rebuilt
        // view does not add a second one that would handle each event twice.
        viewModel.viewEvents.observe(viewLifecycleOwner) { event -> process(event) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        imageCatcher.init(this)
        otp = otpFragmentView.registerOtpContract(this) { result ->
            viewModel.onOtpReceived(result)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK is passed on to imageCatcher; cancelled or other results are ignored, so
        // the view model gets no file for them.
        when (resultCode) {
            Activity.RESULT_OK -> imageCatcher.onActivityResult(requestCode, resultCode, data)
        }
    }

    @Composable
    override fun FragmentContent() {
        // observeAsState starts at null until the view model's first value arrives; until then the
        // request title is shown and no content or buttons are drawn.
        val state = viewModel.viewState.observeAsState().value

        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .background(CC.background.primary),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // weight(1f) gives the scrolling nav bar container all the height left over, which
            // keeps the button block below it fixed at the bottom of the column.
            NavBarContainer(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                initialStateNavBar = InitialStateNavBar.INITIAL,
                scrollStateNavBar = ScrollStateNavBar.SCROLLED,
                title = stringResource(
                    id = if (state?.isResend == true) {
                        R.string.qual_resend_title
                    } else {
                        R.string.qual_request_title
                    },
                ),
                iconLeft = R.drawable.ic_chevron_left_24,
                onBackClick = ::onBack,
            ) {
                if (state != null) {
                    Content(state)
                }
            }
            RenderButtons(state)
        }
    }

    @Composable
    private fun Content(state: QualRequestViewState) {
        if (state.isResend) {
            ContentResend(state)
        } else {
            ContentBase(state)
        }
    }

    @Composable
    private fun ContentBase(state: QualRequestViewState) {
        // The number of texts picks the layout: none shows no heading at all, exactly one is shown
        // as a single paragraph, and two or more become one list item each.
        if (state.texts.isNotEmpty()) {
            SectionTitle(
                text = LL.kval_filling_title,
            )
            if (state.texts.size == 1) {
                Paragraph(
                    text = state.texts.first(),
                    style = Styles.bodyPrimary,
                    color = CC.text.primary,
                )
            } else {
                state.texts.forEach {
                    ListItemPrimary(
                        text = TextContent.Plain(it),
                    )
                }
            }
        }
        DocumentReport(info = state.info)
        ReferenceView(info = state.info)

        // Each attached file gets its own row, and the row's open and delete actions go straight
        // to the view model with that file.
        state.files.forEach { RenderFile(it, viewModel::onFileClicked, viewModel::onRemoveFileClicked) }
    }

    @Composable
    private fun ContentResend(state: QualRequestViewState) {
        // The resend body leaves out the intro texts and report cells and shows only the reference
        // section and the attached files.
        ReferenceViewResend(info = state.info)

        state.files.forEach { RenderFile(it, viewModel::onFileClicked, viewModel::onRemoveFileClicked) }
    }

    @Composable
    private fun RenderButtons(state: QualRequestViewState?) {
        // Branch order matters. When needBank is false, only Continue is shown, whatever has been
        // attached. When needBank is true, having documents gives Continue plus an upload-again
        // button that adds more files, and having none gives a single upload button. For example,
        // needBank true and hasDocuments false shows only the upload button.
        when {
            state == null -> {
            }
            !state.needBank -> {
                VerticalButtonBlock(
                    button = ButtonParams(
                        type = ButtonType.RED_WHITE,
                        text = stringResource(id = R.string.general_continue),
                    ),
                    onButtonClick = viewModel::onContinueClicked,
                )
            }
            state.hasDocuments -> {
                VerticalButtonBlock(
                    button = ButtonParams(
                        type = ButtonType.RED_WHITE,
                        text = stringResource(id = R.string.general_continue),
                    ),
                    onButtonClick = viewModel::onContinueClicked,
                    secondaryButton = ButtonParams(
                        type = ButtonType.CLEAR_GRAY,
                        text = stringResource(id = R.string.qual_request_download_again),
                    ),
                    onSecondaryButtonClick = viewModel::onAddFileClicked,
                )
            }
            else -> {
                VerticalButtonBlock(
                    button = ButtonParams(
                        type = ButtonType.RED_WHITE,
                        text = stringResource(id = R.string.qual_request_download),
                    ),
                    onButtonClick = viewModel::onAddFileClicked,
                )
            }
        }
    }

    @Composable
    private fun DocumentReport(info: QualificationAssetsInfo) {
        // The two report flags are independent: both true gives two PDF cells, fund first and then
        // DU, and both false gives none.
        if (info.reportsFund) {
            Cell(
                left = Left.Illustration(
                    source = ImageSource.Res(
                        resId = R.drawable.ic_pdf_image,
                    ),
                ),
                middle = Middle.Title(
                    title = stringResource(id = R.string.qual_pif_document),
                ),
                onClick = { viewModel.downloadBaseReport(type = ReportType.FUND) },
                divider = true,
            )
        }

        if (info.reportsDu) {
            Cell(
                left = Left.Illustration(
                    source = ImageSource.Res(
                        resId = R.drawable.ic_pdf_image,
                    ),
                ),
                middle = Middle.Title(
                    title = stringResource(id = R.string.qual_du_document),
                ),
                onClick = { viewModel.downloadBaseReport(type = ReportType.DU) },
                divider = true,
            )
        }
    }

    @Composable
    private fun ReferenceView(info: QualificationAssetsInfo) {
        // The whole reference block, including the sum note and the disclaimer cell, appears only
        // when a bank statement is needed.
        if (info.bankStatementNeeded) {
            SectionTitle(
                text = LL.kval_filling_reference,
            )

            Paragraph(
                text = LL.kval_filling_reference_desc,
                style = Styles.bodyPrimary,
                color = CC.text.primary,
            )
            Paragraph(
                text = stringResource(R.string.qual_content_2),
                style = Styles.bodyPrimary,
                color = CC.text.primary,
            )
            // With no required sum this paragraph is skipped; otherwise the amount is formatted as
            // money and passed, together with LL.kval_sum, as the arguments of the format string.
            info.sumNeeded?.let {
                Paragraph(
                    text = stringResource(
                        R.string.qual_docs_error_from_to,
                        AlfaFormatter.money(it),
                        LL.kval_sum,
                    ),
                    style = Styles.bodySecondary,
                    color = CC.text.secondary,
                )
            }
            // Tapping the row and tapping its chevron both call onDisclaimerClicked, so either one
            // leads to the same disclaimer.
            Cell(
                left = Left.CircleIllustration(
                    source = ImageSource.Res(
                        resId = R.drawable.ic_file_document_24,
                    ),
                ),
                middle = Middle.Title(
                    title = stringResource(R.string.qual_reference_document),
                ),
                right = Right.Action(
                    iconRes = R.drawable.ic_chevron_right_24,
                ),
                onClick = { viewModel.onDisclaimerClicked() },
                onRightIconClick = { viewModel.onDisclaimerClicked() },
                divider = true,
            )
        }
    }

    @Composable
    private fun ReferenceViewResend(info: QualificationAssetsInfo) {
        // Same gate as ReferenceView, but with different explanatory text and no required-sum
        // paragraph.
        if (info.bankStatementNeeded) {
            SectionTitle(
                text = LL.kval_filling_reference,
            )

            Paragraph(
                text = stringResource(R.string.qual_content_3),
                style = Styles.bodyPrimary,
                color = CC.text.primary,
            )
            Cell(
                left = Left.CircleIllustration(
                    source = ImageSource.Res(
                        resId = R.drawable.ic_file_document_24,
                    ),
                ),
                middle = Middle.Title(
                    title = stringResource(R.string.qual_reference_document),
                ),
                right = Right.Action(
                    iconRes = R.drawable.ic_chevron_right_24,
                ),
                onClick = { viewModel.onDisclaimerClicked() },
                onRightIconClick = { viewModel.onDisclaimerClicked() },
                divider = true,
            )
        }
    }

    @Composable
    private fun RenderFile(
        file: FileSelected,
        onFileClicked: (FileSelected) -> Unit,
        onDeleteClicked: (FileSelected) -> Unit,
    ) {
        val uri = file.uri
        val context = LocalContext.current
        // The displayed name is everything after the last slash, so a path ending in
        // docs/statement.pdf shows statement.pdf; a path with no slash is shown whole.
        val name = file.uriPath.substringAfterLast("/")
        Cell(
            middle = Middle.MultilineTitle(
                title = name,
                subtitle = AlfaFormatterContext.formattedFileSize(
                    uri = uri,
                    context = context,
                ),
            ),
            onClick = { onFileClicked(file) },
            right = Right.Action(
                iconRes = R.drawable.ic_trash_24,
            ),
            onRightIconClick = { onDeleteClicked(file) },
            divider = true,
        )
    }

    private fun process(event: QualRequestViewEvent) {
        // Every event type is matched here; picker, dialog and permission events only open UI, and
        // any results come back to the view model through callbacks.
        when (event) {
            is QualRequestViewEvent.ShowCustomDisclaimer -> showDialog(
                dialog = QualRequestCustomDisclaimerBottomSheet(),
            )
            is QualRequestViewEvent.ShowFile -> showFile(event.uri)
            is QualRequestViewEvent.ShowOtp -> otp?.launch(event.action)
            is QualRequestViewEvent.ShowSuccess -> showSuccess()
            is QualRequestViewEvent.ShowSelectionDialog -> showAttachmentsBottomDialog()
            is QualRequestViewEvent.ShowCameraPicker -> imageCatcher.pickFromCamera(this)
            is QualRequestViewEvent.ShowGalleryPicker -> imageCatcher.pickFromGallery()
            is QualRequestViewEvent.ShowFilesPicker -> imageCatcher.pickFromFiles(this)
            is QualRequestViewEvent.ShowPermissions -> showPermissionsRequest()
        }
    }

    /**
     * Asks for the permissions that imageCatcher declares, and the outcome goes to the view model,
     * which decides what to do next.
     */
    private fun showPermissionsRequest() {
        requestPermission(
            permissions = imageCatcher.permissions,
            resultCallback = viewModel::onPermissionResultReceived,
        )
    }

    private fun showSuccess() {
        // Leaves the screen through the navigation graph's success action.
        nav(QualRequestFragmentDirections.toSuccess())
    }

    private fun showAttachmentsBottomDialog() {
        // The dialog's camera, gallery, files and dismiss choices are all passed to the view model
        // instead of opening pickers here; the pickers open only when the matching Show*Picker
        // event reaches process.
        showDialog(
            dialog = SelectPhotoBottomDialog(
                titleText = Text(
                    resId = R.string.qual_files_dialog_title,
                ),
                onCameraClicked = viewModel::onCameraClicked,
                onGalleryClicked = viewModel::onGalleryClicked,
                onFileSelected = viewModel::onFilesClicked,
                onDismissed = viewModel::onFilesDialogDismissed,
            ),
        )
    }

    private fun showFile(uri: Uri) {
        // The uri is first turned into an app content uri, then handed to openUri. If no installed
        // app can open it, ActivityNotFoundException is caught and an error message is shown
        // instead; any other exception is not caught here.
        try {
            val context = requireContext()
            openUri(
                uri = uri.toAppContentUri(
                    context = context,
                ),
            )
        } catch (ignore: ActivityNotFoundException) {
            showErrorMessage(R.string.qual_no_app_to_handle_file)
        }
    }

}
