/*
 * Base Compose screen that shows payment requisites, with subclasses supplying the view model, the
 * layout variant and the success action. A lazily built view model feeds viewState, which picks
 * one of two views, and those views send user actions back to view model methods. The view model
 * replies through viewEvents, which processEvent turns into a clipboard copy, a share sheet, a
 * bottom sheet or showSuccess. Confirmation goes through the view model's showFinal before it
 * reaches showSuccess.
 */
package ru.zensabex.lk.presentation.registration.requisites

import android.Manifest
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.ViewModelProvider
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.lk.R
import ru.zensabex.lk.navigation.utils.getJoinNavigator
import ru.zensabex.lk.presentation.disclaimer.OperationDisclaimerBottomSheet
import ru.zensabex.lk.presentation.registration.requisites.confirmation.ConfirmationPaymentRequisitesBottomSheet
import ru.zensabex.lk.presentation.registration.requisites.views.AloneRequisiteView
import ru.zensabex.lk.presentation.registration.requisites.views.MultiRequisiteView
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.createInfoMessage
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.copyToClipboard
import ru.zensabex.ui.utils.setLightStatusBar
import ru.zensabex.ui.utils.shareText

abstract class RequisitesFragment : BaseComposeFragment() {

    /**
     * Lazy creation means createViewModel runs on first access, after subclass construction, so
     * subclass properties it reads are already set.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory { createViewModel() }
        )[RequisitesViewModel::class.java]
    }

    @Composable
    final override fun FragmentContent() {
        // Until the first state is emitted, nothing is rendered.
        val viewState = viewModel.viewState.observeAsState().value ?: return
        if (isMultiRequisite) {
            // This view may report a null bitmap, which is ignored, so nothing is saved.
            MultiRequisiteView(
                state = viewState,
                onQRCodeClick = { bitmap, productId -> bitmap?.let { saveWithPermission(it, productId) } },
                onRequisiteItemCopyClick = viewModel::shareText,
                onShareAllRequisitesClick = viewModel::shareRequisites,
                onBackClick = ::onBack,
            )
        } else {
            // Only this variant offers the disclaimer, the confirmation step and the done button.
            AloneRequisiteView(
                state = viewState,
                isDoneButtonVisible = isDoneButtonVisible,
                onQRCodeClick = ::saveWithPermission,
                onRequisiteItemCopyClick = viewModel::shareText,
                onShareAllRequisitesClick = viewModel::shareRequisites,
                onDisclaimerClick = viewModel::showDisclaimer,
                onShowFinalClick = viewModel::showConfirmation,
                onBackClick = ::onBack,
            )
        }
    }

    /**
     * Subclasses override this to hide the done button in the single-requisite view.
     */
    protected open val isDoneButtonVisible: Boolean = true

    /**
     * Chooses between MultiRequisiteView and AloneRequisiteView when content is composed.
     */
    protected open val isMultiRequisite: Boolean = false

    override val onBackPressed: () -> Unit = {
        getJoinNavigator().navigateUp()
    }

    protected abstract fun createViewModel(): RequisitesViewModel

    protected abstract fun showSuccess()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.setLightStatusBar()

        // Events are tied to viewLifecycleOwner, so they stop being handled once the view is
        // destroyed.
        observeBase(viewModel)
        viewModel.viewEvents.observe(viewLifecycleOwner, ::processEvent)
    }

    private fun processEvent(event: RequisitesViewEvent) {
        when (event) {
            is RequisitesViewEvent.CopyToClipboard -> {
                // The clip label is left empty, and the copied text also appears in the
                // confirmation message.
                requireContext().copyToClipboard("", event.text)
                showNotification(createInfoMessage(
                    getString(R.string.requisites_text_was_copied, event.text)
                ))
            }

            is RequisitesViewEvent.ShowDisclaimer -> {
                showDialog(
                    OperationDisclaimerBottomSheet.new(
                        title = event.title,
                        content = event.content,
                    )
                )
            }

            is RequisitesViewEvent.ShareRequisite -> {
                // A single requisite is shared as a one-entry map keyed by its display name; if
                // the fragment is detached, the share is skipped.
                context?.shareText(
                    text = getSharedText(mapOf(event.displayName to event.requisites)),
                    chooserTitle = getString(R.string.share)
                )
            }

            is RequisitesViewEvent.ShowConfirmation -> showDialog(
                ConfirmationPaymentRequisitesBottomSheet.new(
                    onConfirmClick = viewModel::showFinal,
                )
            )

            is RequisitesViewEvent.ShowFinal -> showSuccess()
        }
    }

    private fun saveWithPermission(bitmap: Bitmap, productId: ProductId) {
        // Saving to shared storage needs no permission from Android 10 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            viewModel.onSaveQRClicked(bitmap, productId)
        } else {
            // On older Android versions, storage write access is requested first, and saving
            // happens inside the callback.
            requestPermission(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // The callback argument is passed to the view model ahead of the bitmap and
                // product id.
                viewModel.onSaveQRClicked(it, bitmap, productId)
            }
        }
    }

}
