/*
 * Screen for choosing the sum of a collection purchase, either as one total (typed in a text field
 * or picked on a seek bar) or per product in a list of item views. The view model owns all state:
 * the fragment forwards each input to it, redraws everything in render on every new state, and
 * handles one-shot events in processEvent by launching the OTP contract, navigating or showing
 * dialogs and errors. Order, OTP and attached-file results are subscribed in onCreate and all end
 * up back in the view model.
 */
package ru.zensabex.lk.presentation.showcase_collection_purchase

import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import ru.zensabex.attach_documents.presentation.AttachDocumentFragment
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.AlfaFormatterContext
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.presentation.collections_payment_confirmation.client.ClientCollectionPaymentArgs
import ru.zensabex.lk.presentation.common.onOrderResult
import ru.zensabex.presentation.base.BaseFragment
import ru.zensabex.presentation.base.otpFragmentView
import ru.zensabex.ui.utils.addAllInsets
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.clearProgressListener
import ru.zensabex.ui.utils.gainFocus
import ru.zensabex.ui.utils.hideKeyboard
import ru.zensabex.ui.utils.onClickWithDebounce
import ru.zensabex.ui.utils.onKeyboardVisibility
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar
import ru.zensabex.ui.utils.setSpannedFromHtml
import ru.zensabex.ui.utils.SeekBarProgressListener
import ru.zensabex.ui.utils.viewBinding
import ru.zensabex.ui.common.dialogs.disclaimer.DisclaimerBottomSheet

class CollectionSumPickerFragment : BaseFragment(R.layout.fragment_collection_sum_picker) {

    //  region Properties
    private var otp: ActivityResultLauncher<SecureAction>? = null
    private val args: CollectionSumPickerFragmentArgs by navArgs()
    /**
     * The view model is built from the navigation argument's own args payload.
     */
    private val viewModel: CollectionSumPickerViewModel by alfaViewModel {
        CollectionSumPickerViewModel(args.args)
    }
    private val binding by viewBinding { FragmentCollectionSumPickerBinding(it) }

    //  endregion
    //  region Base methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Orders can arrive both from the order-result channel and from a successful OTP purchase;
        // both go to the same view model entry point.
        this.onOrderResult { viewModel.onNewOrder(it) }
        with(AttachDocumentFragment) { subscribeToAttachDocsResult { viewModel.onFilesAttached(it) } }
        // The launcher is kept for processEvent, which calls it through a safe call and so does
        // nothing while it is null. Only Purchase OTP results are used; any other result is
        // ignored.
        otp = otpFragmentView.registerOtpContract(this) {
            if (it is OtpResult.Purchase) viewModel.onNewOrder(it.order)
        }
    }

    override fun onStart() {
        super.onStart()
        activity?.setLightStatusBar()
        activity?.setLightNavigationBar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.container.addAllInsets()
        // Opening the keyboard hides the bottom container and the info banner. Closing it shows
        // them again and tells the view model that editing finished.
        binding.toolbar.onKeyboardVisibility(::onKeyboardStatusChanged)
        binding.toolbar.backListener = { onBack() }
        binding.amountEditView.currency = Currency.RUB
        binding.infoDisclaimer.setSpannedFromHtml(R.string.product_details_disclaimer_text)
        binding.infoDisclaimer.onClickWithDebounce(viewModel::onDisclaimerClicked)
        binding.actionButton.onClickWithDebounce(viewModel::onActionBtnClick)
        binding.info.setText(LL.package_amounts_banner_text.replacePlaceholder())
        binding.info.onClickWithDebounce { showDialog(InfoBottomSheet()) }
        binding.amountEditView.setOnFocusChangeListener { _, hasFocus ->
            binding.llSumContainer.setBackgroundResource(
                if (hasFocus) {
                    R.drawable.bg_amount_select_sum_view_selected
                } else {
                    R.drawable.bg_amount_select_sum_view
                }
            )
        }
        binding.llSumContainer.onClickWithDebounce { binding.amountEditView.gainFocus() }
        binding.rootView.onClickWithDebounce { hideKeyboard() }
        observeBase(viewModel)
        viewModel.viewEvents.observe(viewLifecycleOwner) { processEvent(it) }
        viewModel.viewState.observe(viewLifecycleOwner) { render(it) }
    }

    override fun toggleModalProgress(show: Boolean) {
        // The disclaimer link is disabled while the modal progress is shown, so it cannot be
        // opened mid-request.
        binding.infoDisclaimer.isEnabled = !show
        super.toggleModalProgress(show)
    }
    //  endregion

    private fun onKeyboardStatusChanged(isOpen: Boolean) {
        // Keyboard callbacks can still arrive without a view, so binding is only touched while the
        // view exists. onEditFinish is called even when there is no view.
        if (view != null) {
            binding.bottomContainer.isVisible = !isOpen
            binding.info.isVisible = !isOpen
        }
        if (!isOpen) viewModel.onEditFinish()
    }
    //  region Рендер

    private fun processEvent(event: CollectionSumPickerViewEvent): Unit? = when (event) {
        is CollectionSumPickerViewEvent.Otp -> otp?.launch(event.action)
        is CollectionSumPickerViewEvent.Payment -> {
            // Hands the order from the event to the client payment confirmation screen.
            val confirmation = CollectionSumPickerFragmentDirections
                .toClientCollectionPaymentConfirmation(ClientCollectionPaymentArgs(event.order))
            nav(confirmation)
        }
        is CollectionSumPickerViewEvent.ShowDisclaimer -> showDialog(DisclaimerBottomSheet(event.disclaimerId))
        is CollectionSumPickerViewEvent.ShowRequisitesInput -> {
            jNav(NavigationScreen.Payment.CollectionRequisites(event.collection, event.files))
        }
        is CollectionSumPickerViewEvent.ShowSumError -> {
            //noinspection ResourceType
            getString(event.resId, AlfaFormatter.moneyTricky(Money(event.minSum), fractionCount = 0))
                .let(::showErrorMessage)
        }
        is CollectionSumPickerViewEvent.ShowAttachDocuments -> {
            jNav(NavigationScreen.AttachDocs(event.type))
        }
    }

    private fun render(state: CollectionSumPickerViewState) {
        showProducts(state.collectionProducts)
        // The seek bar positions run from 0 to size − 1, so each position is an index into
        // seekBarValues. For example, five steps give a max of 4.
        binding.progress.max = state.seekBarValues.size - 1
        setGeneralAmount(state)
        binding.minValue.text = formatMillion(state.minSum)
        binding.maxValue.text = formatMillion(state.maxSum)
    }

    private fun formatMillion(amount: Double): String {
        return AlfaFormatterContext.formatMillion(Money(amount), true, getString(R.string.million_formatter_ending))
    }

    private fun showProducts(products: List<CollectionPresentProduct>) {
        // Item views are reused by child index, and a new one is added only when the list is
        // longer than the current child count.
        val llProducts = binding.llProducts
        products.forEachIndexed { i, product ->
            val view = if (i < llProducts.childCount) {
                llProducts.getChildAt(i) as CollectionPurchaseItemView
            } else {
                // The second callback sends the edited sum to the view model together with the
                // identifier of the product it was created for.
                CollectionPurchaseItemView(requireContext(), false, {
                }, {
                    viewModel.onChangeSum(product.product.identifier, it)
                }).also {
                    llProducts.addView(it)
                }
            }
            view.showProduct(product.product)
            view.setSumValue(Money(product.value))
            view.tag = "product_$i"
        }
    }

    private fun setGeneralAmount(state: CollectionSumPickerViewState) {
        // The listener is detached while the amount is set from state, so a redraw does not send
        // the same value back as a user edit.
        binding.amountEditView.setListener(null)
        binding.amountEditView.amount = state.currentSum.amount.toLong()
        binding.amountEditView.setListener { viewModel.onGeneralSumChange(it.toDouble()) }
        // The seek bar listener is cleared the same way before its position is set.
        binding.progress.clearProgressListener()
        // Picks the last step not above the current sum, which is truncated to Int. For example,
        // steps [0, 100, 500] with a sum of 300.9 give index 1. If every step is above the sum,
        // the result is −1.
        binding.progress.progress = state.seekBarValues
            .indexOfLast { it <= state.currentSum.amount.toInt() }
        binding.progress.setOnSeekBarChangeListener(object : SeekBarProgressListener() {
            override fun onProgressChanged(seekBar: SeekBar, position: Int, fromUser: Boolean) {
                // Only drags by the user are reported, using the step values captured from this
                // render's state.
                if (fromUser) {
                    viewModel.onGeneralSumChange(state.seekBarValues[position].toDouble())
                }
            }
        })
    }
    //  endregion
}
