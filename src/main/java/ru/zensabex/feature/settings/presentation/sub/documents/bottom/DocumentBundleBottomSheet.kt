/*
 * Shows a bottom sheet for one document bundle, listing each of its documents as a tappable cell.
 * Tapping a cell sends the document to the view model, which replies through viewEvents with a Uri
 * that the sheet hands to openFile. The view model's notification and modal loading streams drive
 * the notification and progress-dialog plugins. The bundle and its unsigned flag come through
 * FragmentArgumentsDelegate, while new() sets the sign and refuse callbacks as plain fields. For
 * an unsigned bundle the header title changes and sign and refuse buttons appear; otherwise the
 * sheet ends with a spacer.
 */
package ru.zensabex.feature.settings.presentation.sub.documents.bottom

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import ru.zensabex.data.documents.domain.model.document.Document
import ru.zensabex.data.documents.domain.model.document.DocumentBundle
import ru.zensabex.feature.settings.R
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.presentation.base.createErrorMessage
import ru.zensabex.presentation.base.fragment_plugin.NotificationPlugin
import ru.zensabex.presentation.base.fragment_plugin.ProgressDialogPlugin
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.FragmentArgumentsDelegate
import ru.zensabex.ui.utils.openFile

class DocumentBundleBottomSheet : BaseBottomSheet() {
    companion object {
        /**
         * Builds the sheet and sets all four values on the new instance before it is shown; the
         * callbacks default to no-ops, so a sheet for a signed bundle can leave them out.
         */
        fun new(
            bundle: DocumentBundle,
            isUnsigned: Boolean,
            onApplyClicked: () -> Unit = {},
            onDenyClicked: () -> Unit = {}
        ) = DocumentBundleBottomSheet().also {
            it.bundle = bundle
            it.isUnsigned = isUnsigned
            it.onApplyClicked = onApplyClicked
            it.onDenyClicked = onDenyClicked
        }
    }

    /**
     * Unlike the callbacks, these two go through FragmentArgumentsDelegate, which the restore
     * check in onViewCreated relies on when it reads isUnsigned after recreation.
     */
    private var bundle: DocumentBundle by FragmentArgumentsDelegate()
    private var isUnsigned: Boolean by FragmentArgumentsDelegate()
    /**
     * Plain fields, not arguments: they are not kept when the system recreates the fragment, so a
     * restored sheet for an unsigned bundle closes itself in onViewCreated.
     */
    private var onApplyClicked: () -> Unit = {}
    private var onDenyClicked: () -> Unit = {}

    /**
     * The factory lambda runs only when this fragment has no stored instance yet, so the same view
     * model is reused across configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory { DocumentBundleBottomViewModel() }
        ).get(DocumentBundleBottomViewModel::class.java)
    }
    private val notificationPlugin by lazy { NotificationPlugin(this) }
    private val progressDialogPlugin by lazy { ProgressDialogPlugin(this) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null && isUnsigned) {
            // Callbacks passed to new() are not kept across recreation, so a restored sheet with the
            // sign and refuse buttons closes itself.
            dismiss()
            return
        }

        // Each observer is bound to viewLifecycleOwner, so it is dropped when the view is
        // destroyed and is not added twice when the view is created again.
        viewModel
            .notificationLiveData
            .observe(viewLifecycleOwner) {
                notificationPlugin.showNotification(it)
            }
        viewModel
            .viewEvents
            .observe(viewLifecycleOwner) {
                process(it)
            }
        viewModel
            .modalLoadingState
            .observe(viewLifecycleOwner) {
                progressDialogPlugin.toggle(it)
            }
    }

    @Composable
    override fun Content() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Header()
            RenderBundles(bundle)
            // isUnsigned decides whether the bottom holds the two action buttons or just 32 dp of
            // space.
            if (isUnsigned)
                RenderButtonsUnsigned()
            else
                Space(32.dp)
        }
    }

    @Composable
    private fun Header() {
        // The close icon only dismisses the sheet and calls neither the apply nor the deny
        // callback.
        HeaderPrimary(
            title = stringResource(
                if (isUnsigned)
                    R.string.settings_documents_bundle_bottom_title_unsigned
                else
                    R.string.settings_documents_bundle_bottom_title_signed
            ),
            description = bundle.name,
            onCloseClick = { dismiss() }
        )
    }

    @Composable
    private fun RenderBundles(bundle: DocumentBundle) {
        // Cells are drawn in the bundle's list order; an empty list leaves only the header and the
        // bottom part.
        bundle.documents.forEach { document ->
            RenderAccount(document) {
                viewModel.onFileClicked(document)
            }
        }
    }

    /**
     * A null Uri from the view model is ignored, and nothing is shown.
     */
    private fun process(uri: Uri?) {
        uri?.let { showFile(it) }
    }

    private fun showFile(uri: Uri) {
        // Any exception from openFile becomes an error notification, and the sheet stays open.
        try {
            openFile(uri)
        } catch (e: Exception) {
            notificationPlugin.showNotification(
                createErrorMessage(R.string.err_open_file)
            )
        }
    }

    @Composable
    private fun RenderButtonsUnsigned() {
        val applyButton = ButtonParams(
            type = ButtonType.RED_WHITE,
            text = stringResource(R.string.settings_documents_bundle_bottom_sign)
        )
        val denyButton = ButtonParams(
            type = ButtonType.CLEAR_GRAY,
            text = stringResource(R.string.settings_documents_bundle_bottom_refuse)
        )
        // The callbacks are passed through unchanged, and the sheet does not dismiss itself after
        // either button is pressed.
        VerticalButtonBlock(
            button = applyButton,
            onButtonClick = onApplyClicked,
            secondaryButton = denyButton,
            onSecondaryButtonClick = onDenyClicked
        )
    }

    @Composable
    private fun RenderAccount(
        document: Document,
        onClick: (Document) -> Unit
    ) {
        // Both the cell body and the chevron icon call the same handler with this document.
        Cell(
            left = Left.CircleIllustration(
                source = ImageSource.Res(R.drawable.ic_document_24)
            ),
            middle = Middle.Title(document.name),
            right = Right.Action(R.drawable.ic_chevron_right_24),
            onClick = { onClick(document) },
            onRightIconClick = { onClick(document) }
        )
    }
}
