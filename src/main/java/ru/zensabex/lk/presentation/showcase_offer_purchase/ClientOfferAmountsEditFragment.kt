/*
 * Screen where the user edits the amount for each product of a client offer, grouped by currency,
 * and then returns the result to the screen that opened it. The fragment forwards sum edits, focus
 * changes, keyboard closes and delete confirmations to ClientOfferAmountsEditViewModel, then
 * redraws from its state, reusing item views while their count is unchanged. Events from the view
 * model show a minimum-amount error, open a confirm sheet for below-plan amounts, or close the
 * screen. The edited list goes back as a fragment result under a fixed key, which
 * subscribeToAmountEditorResult reads on the caller's side.
 */
package ru.zensabex.lk.presentation.showcase_offer_purchase

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.navArgs
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.R
import ru.zensabex.lk.navigation.utils.getJoinNavigator
import ru.zensabex.lk.presentation.showcase_collection_purchase.CollectionPurchaseItemView
import ru.zensabex.presentation.base.BaseFragment
import ru.zensabex.presentation.common.AlfaDialogFragment
import ru.zensabex.ui.common.Text
import ru.zensabex.ui.common.dialogs.ConfirmBottomSheet
import ru.zensabex.ui.common.dialogs.ConfirmDialogArgs
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.utils.setThemedContent
import ru.zensabex.ui.utils.addBottomInset
import ru.zensabex.ui.utils.addTopInset
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.dp8
import ru.zensabex.ui.utils.getString
import ru.zensabex.ui.utils.hideKeyboard
import ru.zensabex.ui.utils.inflate
import ru.zensabex.ui.utils.onClickWithDebounce
import ru.zensabex.ui.utils.onKeyboardVisibility
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar
import ru.zensabex.ui.utils.viewBinding

private const val REQUEST_KEY_FILTER = "offer_amount_request"
private const val BUNDLE_KEY_FILTER = "offer_amount_args"

class ClientOfferAmountsEditFragment : BaseFragment(R.layout.fragment_client_offer_amounts_edit) {

    private val args: ClientOfferAmountsEditFragmentArgs by navArgs()
    /**
     * Built from the navigation argument's args, so the initial product list and the warning flag
     * come from the screen that navigated here.
     */
    private val viewModel: ClientOfferAmountsEditViewModel by alfaViewModel {
        ClientOfferAmountsEditViewModel(args.args)
    }
    private val binding: FragmentClientOfferAmountsEditBinding by viewBinding { FragmentClientOfferAmountsEditBinding(it) }

    /**
     * Lazy, so it is first read on scroll, after the view exists; it holds 8 dp in pixels, used as
     * the toolbar's raised translationZ.
     */
    private val translateDp by lazy { binding.root.dp8.toFloat() }
    /**
     * Tracks whether the toolbar is raised, so onScroll animates only when scrolling crosses the
     * threshold.
     */
    private var isHeaderTranslated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered once per fragment instance rather than per view, so the answer from the
        // warning sheet opened by showWarning is routed to viewModel.onUpdateConfirm or onBack.
        ConfirmBottomSheet.onResult(this, viewModel::onUpdateConfirm, ::onBack)
    }

    override fun onStart() {
        super.onStart()
        activity?.setLightStatusBar()
        activity?.setLightNavigationBar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.addTopInset()
        binding.container.addBottomInset()

        // The fragment can outlive its view, and a newly created toolbar starts flat, so the flag
        // is reset to match it.
        isHeaderTranslated = false
        binding.scrollView.setOnScrollChangeListener { _, _, scrollY, _, _ -> onScroll(scrollY) }
        binding.root.onKeyboardVisibility(::onKeyboardStatusChanged)

        binding.toolbar.backListener = { onBack() }

        binding.container.onClickWithDebounce { hideKeyboard() }
        binding.scrollContainer.onClickWithDebounce { hideKeyboard() }

        observeBase(viewModel)
        viewModel.viewEvents.observe(viewLifecycleOwner) { onEvent(it) }
        viewModel.viewState.observe(viewLifecycleOwner) { render(it) }
    }

    private fun onKeyboardStatusChanged(isOpen: Boolean) {
        // The keyboard callback may arrive when there is no view, and binding is not touched then;
        // the bottom buttons stay hidden while the keyboard is open.
        if (view != null) {
            binding.bottomContainer.isVisible = isOpen.not()
        }
        // Closing the keyboard lets the view model raise any amount below its minimum; for
        // example, 1000 with a minimum of 5000 becomes 5000.
        if (isOpen.not()) {
            viewModel.onEditFinish()
        }
    }

    private fun onEvent(event: ClientOfferPurchaseEvent) {
        when (event) {
            is ClientOfferPurchaseEvent.ShowSumError -> showMinAmountError(event)
            is ClientOfferPurchaseEvent.Close -> process(event)
            is ClientOfferPurchaseEvent.ShowWarning -> showWarning()
        }
    }

    private fun showWarning() {
        val dialogArgs = ConfirmDialogArgs(
            title = Text(R.string.fin_res_updated),
            text = Text(R.string.fin_res_updated_message_no_manager),
            confirmText = Text(R.string.change_portfolio),
            declineText = Text(R.string.cancel_changes)
        )
        // The sheet's answer comes back through the handlers registered in onCreate, not here.
        nav(ClientOfferAmountsEditFragmentDirections.toAmountWarning(dialogArgs))
    }

    private fun process(event: ClientOfferPurchaseEvent.Close) {
        // The result is set before navigating up so that the previous screen's listener receives
        // it.
        setAmountsResult(event.products)

        getJoinNavigator().navigateUp()
    }

    private fun render(state: ClientOfferPurchaseViewState) {
        // Rebuilt on every state so that the save button's enabled flag follows
        // isSaveButtonEnabled.
        binding.buttons.setThemedContent {
            VerticalButtonBlock(
                ButtonParams(ButtonType.RED_WHITE, text = getString(R.string.change_portfolio), enabled = state.isSaveButtonEnabled),
                viewModel::onApplyClick,
                ButtonParams(ButtonType.CLEAR_GRAY, text = getString(R.string.action_cancel)),
                onSecondaryButtonClick = ::onBack
            )
        }

        // With no products left there is nothing to edit, so the screen leaves instead of drawing
        // an empty list.
        if (state.currencyGroups.isEmpty()) {
            onBack()
            return
        }
        renderProducts(state.currencyGroups)
        // One total per currency group; for example, RUB and USD items give two total lines.
        renderGeneralAmount(state.currencyGroups.map { it.second.total })
    }

    private fun showMinAmountError(event: ClientOfferPurchaseEvent.ShowSumError) {
        // The minimum is shown without fractional digits, next to the name of the product that
        // failed.
        val formattedMinSum = AlfaFormatter.moneyTricky(event.minAmount, fractionCount = 0)
        val message = getString(R.string.min_product_collection_purchase_error, event.ads.displayName, formattedMinSum)
        showErrorMessage(message)
    }

    /**
     * Rebuilds every item view from scratch; each view's callbacks capture its own product, so
     * edits, focus and deletion reach the view model for that product. isCollectionEditable is
     * true only with more than one product.
     */
    private fun refreshProductsList(group: ViewGroup, amountedProducts: List<AmountedProduct>) {
        group.removeAllViews()
        amountedProducts.forEach { product ->
            val productView = CollectionPurchaseItemView(
                context = requireContext(),
                isCollectionEditable = amountedProducts.size > 1,
                deleteItemListener = { view -> deleteItemCollection(group, product.ads, view) },
                listener = { sum -> viewModel.onChangeSum(product.ads.identifier, sum) },
                onAmountFocus = { focused -> viewModel.onProductAmountFocusChanged(product.ads, focused) }
            )
            group.addView(productView)
        }
    }

    private fun renderProducts(groupedByCurrency: List<Pair<Currency, List<AmountedProduct>>>) {
        val group = binding.llProducts
        val products = groupedByCurrency.flatMap { it.second }
        // Views are rebuilt only when the count changes, so during ordinary amount edits the
        // existing views, including the field being typed into, stay in place and are only
        // rebound.
        if (products.size != group.childCount) {
            refreshProductsList(group, products)
        }

        // Walks the groups in the same order as flatMap, so the running itemIndex matches the
        // child views: RUB [a, b] and USD [c] bind to children 0, 1 and 2, with the currency shown
        // on 0 and 2.
        var itemIndex = 0
        groupedByCurrency.forEach { (currency, groupedProducts) ->
            groupedProducts.forEachIndexed { index, product ->
                val itemView = group.getChildAt(itemIndex) as CollectionPurchaseItemView
                // The currency is shown only on the first item of each group
                itemView.showProduct(product.ads, if (index == 0) currency else null)
                itemView.setSumValue(product.money)
                itemView.tag = "product_$itemIndex"
                itemIndex++
            }
        }
    }

    private fun renderGeneralAmount(sums: List<Money>) {
        // Cleared first so that repeated renders don't stack total lines.
        binding.ltTotalAmount.removeAllViews()
        sums.forEach { sum ->
            val view = binding.ltTotalAmount.inflate(R.layout.view_sum_with_currency)
            view.findViewById<TextView>(R.id.tvSumWithCurrency).text = AlfaFormatter.moneyTricky(sum, fractionCount = 0)
        }
    }

    private fun deleteItemCollection(group: ViewGroup, product: ShortAdsProduct, item: View) {
        // Reported as soon as delete is tapped, before the user answers the dialog.
        viewModel.onDeleteCollectionItemClick(product)
        AlfaDialogFragment.show(
            parentFragmentManager,
            group.getString(R.string.do_you_want_to_delete_product),
            "",
            group.getString(R.string.action_ok),
            group.getString(R.string.action_cancel),
            {
                viewModel.onDeleteCollectionItem(product)
                // Removing the view here keeps childCount equal to the new product count, so the
                // next render rebinds the remaining views instead of rebuilding them.
                group.removeView(item)
            },
            {
                viewModel.onCancelDeleteCollectionItem(product)
            }
        )
    }

    private fun onScroll(scrollY: Int) {
        // The toolbar is raised once the content scrolls past 10 px and dropped back at 10 px or
        // less.
        val needAnimate = scrollY > 10
        // Only crossing the threshold starts an animation: a scroll from 5 to 15 animates, while
        // one from 15 to 30 returns here.
        if (isHeaderTranslated == needAnimate) return

        isHeaderTranslated = needAnimate

        binding.toolbar.clearAnimation()
        binding.toolbar.animate()
            .translationZ(if (needAnimate) translateDp else 0f)
            .setDuration(200)
            .start()
    }

    companion object {

        /**
         * Stores the list under the same request and bundle keys that
         * subscribeToAmountEditorResult reads.
         */
        private fun Fragment.setAmountsResult(products: List<AmountedProduct>) {
            setFragmentResult(REQUEST_KEY_FILTER, bundleOf(BUNDLE_KEY_FILTER to products))
        }

        fun Fragment.subscribeToAmountEditorResult(listener: (List<Pair<ShortAdsProduct, Money>>) -> Unit) {
            setFragmentResultListener(REQUEST_KEY_FILTER) { _, bundle ->
                val products = bundle.getSerializable(BUNDLE_KEY_FILTER) as? List<*>
                // A missing or non-list value calls nothing; elements that are not AmountedProduct
                // are dropped, and the rest become the same pairs that ClientOfferAmountsEditArgs
                // uses.
                if (products != null) {
                    listener.invoke(products.filterIsInstance<AmountedProduct>().map { it.toPair() })
                }
            }
        }
    }
}
