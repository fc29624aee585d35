/*
 * Shows suggested products passed in the navigation arguments; in the personal variant the first
 * product goes into a highlighted card with a badge. The fragment builds the view model from those
 * arguments. It observes the view model's state to set the toolbar title, description and product
 * views, and its events to open product details. Product clicks are reported to the view model,
 * and scrolling toggles the toolbar's elevation.
 */
package ru.zensabex.lk.presentation.suggestion

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.navigation.fragment.navArgs

import ru.zensabex.core.domain.model.ImagedStructure
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.navigation.args.ProductDetailsArgs
import ru.zensabex.presentation.base.BaseFragment
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.cc
import ru.zensabex.ui.compose.utils.setThemedContent
import ru.zensabex.ui.utils.addVerticalInsets
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.dp8
import ru.zensabex.ui.utils.asDpToPxi
import ru.zensabex.ui.utils.onClickWithDebounce
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar
import ru.zensabex.ui.utils.setVisible
import ru.zensabex.ui.utils.viewBinding
import ru.zensabex.ui.views.WideProductView

class SpecialSuggestionFragment : BaseFragment(R.layout.fragment_special_suggestion) {

    private val args: SpecialSuggestionFragmentArgs by navArgs()

    private val binding by viewBinding { FragmentSpecialSuggestionBinding(it) }

    /**
     * Built from the navigation arguments, so the arguments must be available when the view model
     * is first requested.
     */
    private val viewModel by alfaViewModel {
        SpecialSuggestionViewModel(
            products = args.args.products,
            isPersonal = args.args.isPersonal,
        )
    }

    /**
     * Toolbar elevation used while scrolled; it is read from the badge's dp8 on first use, which
     * needs the view binding.
     */
    private val translateDp: Float by lazy {
        binding.badge.dp8.toFloat()
    }

    /**
     * Whether the toolbar is currently raised, so onScroll animates only when this value flips.
     */
    private var isHeaderTranslated: Boolean = false

    override fun onStart() {
        super.onStart()

        // Applied on every start rather than once, so returning to the screen reapplies the light
        // bar styling.
        activity?.setLightStatusBar()
        activity?.setLightNavigationBar()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.container.addVerticalInsets()
        // Starts with an empty title; render replaces the toolbar content once the first state
        // arrives.
        setComposeToolbar()

        observeBase(viewModel)

        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            this.render(state)
        }

        viewModel.viewEvents.observe(viewLifecycleOwner) { event ->
            this.processEvent(event)
        }

        // Reset because a new view starts unscrolled with no toolbar elevation, while the fragment
        // field can outlive a view recreation.
        isHeaderTranslated = false
        binding.scroll.setOnScrollChangeListener { _, _, scrollY, _, _ -> onScroll(scrollY) }
    }

    private fun setComposeToolbar(title: String = "") {
        binding.toolbar.setThemedContent {
            NavBar(
                title = title,
                onBackClick = ::onBack,
            )
        }
    }

    private fun setTexts(description: String) {
        binding.texts.setThemedContent {
            Paragraph(
                text = description,
                style = Styles.bodyPrimary,
                color = cc.text.primary,
            )
        }
    }

    private fun onScroll(scrollY: Int) {
        // For example, scrollY 4 gives false and 25 gives true; the animation runs only when the
        // value crosses this threshold, not on every scroll tick.
        val offsetY = scrollY > 10
        if (isHeaderTranslated == offsetY) {
            return
        }

        isHeaderTranslated = offsetY

        // Animates translationZ over 200 ms, to translateDp when raised or back to 0 near the top.
        binding.toolbar.clearAnimation()
        binding.toolbar.animate()
            .translationZ(if (isHeaderTranslated) translateDp else 0f)
            .setDuration(200L)
            .start()
    }

    private fun render(state: SpecialSuggestionViewState) {
        if (state.isPersonal) {
            setComposeToolbar(LL.suggestions_personal_detail_title)
            setTexts(LL.suggestions_personal_text)
        } else {
            setComposeToolbar(LL.suggestions_default_detail_title)
            setTexts(LL.suggestions_default_text)
        }

        // Cleared before re-adding, so repeated states do not stack duplicate wide product views.
        binding.content.removeAllViews()

        // In personal mode index 0 fills the highlighted card and the rest become wide items;
        // otherwise every product becomes a wide item. Products with no issuers entry for their
        // identifier get an empty list.
        state.products.forEachIndexed { index, product ->
            if (index == 0 && state.isPersonal) {
                addSpecialProduct(product = product, issuers = state.issuers[product.identifier].orEmpty())
            } else {
                addWideProduct(
                    container = binding.content,
                    product = product,
                    issuers = state.issuers[product.identifier].orEmpty(),
                )
            }
        }
    }

    /**
     * Exhaustive over the sealed event type, so each new event subclass needs a branch here.
     */
    private fun processEvent(event: SpecialSuggestionViewEvent) = when (event) {
        is SpecialSuggestionViewEvent.ShowProductDetail -> showProductDetail(event.id)
    }

    private fun addSpecialProduct(
        product: ShortAdsProduct,
        issuers: List<ImagedStructure>,
    ) {
        binding.specialProductContainer.setVisible()

        with(binding.product) {
            showProduct(product)
            showStructure(issuers)

            binding.product.onClickWithDebounce { viewModel.onProductClick(product.identifier) }
        }

        binding.badge.background = createBackground()
    }

    private fun addWideProduct(
        container: LinearLayout,
        product: ShortAdsProduct,
        issuers: List<ImagedStructure>,
    ) {
        val context = container.context
        val item = WideProductView(context).apply {
            showProduct(product)
            showStructure(issuers)
        }

        // Vertical padding of dp8 above and below spaces the stacked items; horizontal padding is
        // zero.
        item.setPadding(0, item.dp8, 0, item.dp8)

        item.onClickWithDebounce { viewModel.onProductClick(product.identifier) }

        container.addView(item)
    }

    private fun showProductDetail(id: ProductId) {
        jNav(NavigationScreen.ShowcaseDetails(ProductDetailsArgs.Single(id)))
    }

    private fun createBackground() = GradientDrawable().apply {
        // The radius is 16 dp converted to pixels with requireContext, so this must run while the
        // fragment is attached.
        val radius16 = 16.asDpToPxi(requireContext()).toFloat()
        shape = GradientDrawable.RECTANGLE
        setColor(Color.parseColor("#F65352"))
        // Top-left, top-right and bottom-left corners are rounded; bottom-right stays square.
        cornerRadii = floatArrayOf(
            radius16, radius16,
            radius16, radius16,
            0f, 0f,
            radius16, radius16,
        )
    }
}
