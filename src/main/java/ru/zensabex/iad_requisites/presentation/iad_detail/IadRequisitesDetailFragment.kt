/*
 * Shows one set of bank requisites with the products tied to them, and lets the user accept or
 * change them. The ViewModel is built from the navigation arguments. It publishes a view state,
 * which FragmentContent renders, and view events, which processEvent turns into navigation, a
 * bottom sheet or closing. Buttons and the products row call the ViewModel rather than navigating
 * directly, so every action passes through it and comes back as an event. Accepting can end with
 * an empty fragment result on a fixed request key, which another fragment receives through
 * subscribeToRequisiteAccept.
 */
package ru.zensabex.iad_requisites.presentation.iad_detail

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import ru.zensabex.core.utils.Plural
import ru.zensabex.core.utils.getRuQuantityString
import ru.zensabex.iad_requisites.R
import ru.zensabex.iad_requisites.domain.model.BankRequisitesStatus
import ru.zensabex.iad_requisites.presentation.products.IadProductsBottomSheet
import ru.zensabex.iad_requisites.presentation.requisites.IadBankSelectRequisitesArgs
import ru.zensabex.lk.LL
import ru.zensabex.lk.navigation.args.IadProduct
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.BaseFragment
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.coil.EndCropTransformation
import ru.zensabex.ui.compose.utils.elementClickable
import ru.zensabex.ui.compose.utils.modifyIf
import ru.zensabex.ui.compose.utils.roundCorners
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.toLeft

private const val REQUEST_KEY = "iad_requisite_detail_request"

/**
 * Screen for checking requisites. It draws from viewModel.viewState and reacts to
 * viewModel.viewEvents, and holds no UI state of its own.
 */
class IadRequisitesDetailFragment : BaseComposeFragment() {

    private val args by navArgs<IadRequisitesDetailFragmentArgs>()

    /**
     * The factory lambda runs only when the provider has no stored instance for this fragment, so
     * args.args seeds the ViewModel once. Later accesses, including after recreation, get the same
     * instance back.
     */
    private val viewModel: IadRequisitesDetailViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { IadRequisitesDetailViewModel(args.args) })
            .get(IadRequisitesDetailViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // Events are tied to viewLifecycleOwner, so they stop arriving once the view is destroyed
        // and are not observed twice when the view is recreated.
        viewModel.viewEvents.observe(viewLifecycleOwner) { event ->
            processEvent(event)
        }
    }

    @Composable
    override fun FragmentContent() {
        // Until the first state is published, observeAsState yields null and the screen draws
        // nothing. It recomposes when a value arrives.
        val state = viewModel.viewState.observeAsState().value ?: return
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(CC.background.primary)
                .systemBarsPadding()
        ) {
            // The weight makes the container fill the height left in the column after system bar
            // padding. Back presses go to the ViewModel, which decides whether to emit Close.
            NavBarContainer(
                modifier = Modifier.weight(1f),
                initialStateNavBar = InitialStateNavBar.INITIAL,
                scrollStateNavBar = ScrollStateNavBar.SCROLLED,
                iconLeft = R.drawable.ic_chevron_left_24,
                onBackClick = viewModel::onBackClicked
            ) {
                ScreenTitle(title = stringResource(R.string.check_requisites))
                Paragraph(
                    text = getSubtitle(state.data.status),
                    style = Styles.bodyPrimary
                )
                RenderProducts(state.data.products)
                RenderRequisites(state)
                // Takes the leftover height in the container's content, so the button block is
                // placed after it at the end.
                Spacer(modifier = Modifier.weight(1f))
                GetButtonBlock(state.data.status)
            }
        }
    }

    @Composable
    private fun RenderProducts(products: List<IadProduct>) {
        // An empty list draws no product UI at all, and a single product gets a plain card without
        // the click handler or counter.
        if (products.isEmpty()) {
            return
        } else if (products.size == 1) {
            val product = products.first()
            CellCard(
                left = product.image?.toLeft(),
                middle = Middle.Title(title = product.name)
            )
        } else {
            // Shows at most three thumbnails, then a "+N" counter. With 5 products, overSize = 5 -
            // 3 = 2, so "+2" follows three images. With 2 products overSize is 0 and no counter
            // is drawn.
            val stackSize = 3
            // Only products with an image can be drawn as thumbnails, so shownCount counts those.
            // With 4 products of which 1 has an image, shownCount is 1 and overSize is 3, so one
            // thumbnail is followed by "+3".
            val shownCount = minOf(stackSize, products.count { it.image != null })
            val overSize = products.size - shownCount
            // The whole row is one clickable area that reports to the ViewModel, which is expected
            // to answer with ShowProductBottomSheet.
            Row(
                modifier = Modifier
                    .padding(16.dp)
                    .roundCorners(16.dp)
                    .elementClickable(onClick = viewModel::onProductsClick)
                    .background(CC.background.surface),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Space(16.dp)
                val images = products.mapNotNull { it.image }
                // Each thumbnail after the first is pulled 12dp further left, so the images
                // overlap like a stack: index 1 moves by 12dp and index 2 by 24dp.
                images.take(stackSize).forEachIndexed { index, image ->
                    Box(
                        modifier = Modifier
                            .padding(vertical = 16.dp)
                            .offset(x = -(12 * index).dp)
                            .modifyIf(index != 0) {
                                // The border uses the card's surface color, which draws a thin
                                // separating ring where a thumbnail overlaps the one before it.
                                // The first thumbnail has nothing under it, so it gets no border.
                                border(
                                    width = 1.dp,
                                    color = CC.background.surface,
                                    shape = RoundedCornerShape(8.dp)
                                )
                            }
                            .clip(RoundedCornerShape(8.dp))
                            .alpha(1f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Later thumbnails are 2dp larger to make room for the 1dp border on each
                        // side, so the image inside keeps roughly the same size as the first one.
                        val size = if (index == 0) 40.dp else 42.dp
                        Image(
                            modifier = Modifier
                                .size(size)
                                .background(Color(image.color)),
                            painter = ImageSource
                                .Remote(image.url)
                                .toPainter(EndCropTransformation()),
                            contentDescription = null
                        )
                    }
                }
                // The counter is shifted 12dp per shown thumbnail, one step past the last
                // thumbnail. Offset does not shrink the row, so a gap stays at the end before the
                // spacer.
                if (overSize >= 1) {
                    Column(
                        modifier = Modifier
                            .size(42.dp)
                            .offset(x = -(12 * shownCount).dp)
                            .clip(RoundedCornerShape(8.dp))
                            .background(CC.background.primary),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Produces text such as "+2" from the PLUS constant and the count.
                        Text(
                            text = "$PLUS$overSize",
                            color = CC.text.secondary,
                            style = Styles.cellsLabel
                        )
                    }
                }
                Spacer(modifier = Modifier.weight(1f))
                // The label counts all products, including those without an image, so it can be
                // larger than the number of thumbnails.
                Text(
                    text = resources.getRuQuantityString(
                        Plural.ProductsInCollectionShort,
                        products.size,
                        products.size
                    ),
                    color = CC.text.secondary,
                    style = Styles.cellsPrimary
                )
                Image(
                    painter = painterResource(id = R.drawable.ic_chevron_right_24),
                    contentDescription = "",
                    colorFilter = ColorFilter.tint(CC.elements.secondary),
                    modifier = Modifier.size(24.dp)
                )
                Space(16.dp)
            }
        }
    }

    @Composable
    private fun RenderRequisites(state: IadRequisitesDetailViewState) {
        // Inside this block, bank and personalAccount come from the requisites, while the
        // investor's name is read from the state outside them.
        with(state.data.requisites) {
            Cell(
                left = Left.Illustration(
                    ImageSource.remoteOrPlaceholder(
                        bank.image.orEmpty(),
                        R.drawable.ic_bank_placeholder
                    )
                ),
                middle = Middle.MultilineTitleInverse(
                    title = stringResource(R.string.bank),
                    text = bank.bankName
                ),
            )
            Cell(
                middle = Middle.MultilineTitleInverse(
                    title = stringResource(R.string.bic),
                    text = bank.bankBic
                ),
            )
            Cell(
                middle = Middle.MultilineTitleInverse(
                    title = stringResource(R.string.bank_corr_account),
                    text = bank.bankCorrAccount
                ),
            )
            Cell(
                middle = Middle.MultilineTitleInverse(
                    title = stringResource(R.string.personal_account),
                    text = personalAccount
                ),
            )
            Cell(
                middle = Middle.MultilineTitleInverse(
                    title = stringResource(R.string.fio),
                    text = state.investor.fullName
                ),
            )
        }
    }

    /**
     * Maps each ViewModel event to one fragment action. Navigation and dialogs are only started
     * here, never directly from composables.
     */
    private fun processEvent(event: IadRequisitesDetailViewEvent) {
        when (event) {
            is IadRequisitesDetailViewEvent.Close -> onBack()
            is IadRequisitesDetailViewEvent.ToChangeRequisites -> {
                // The products from the event are wrapped in the args type expected by the
                // change-requisites destination.
                val args = IadBankSelectRequisitesArgs(event.products)
                val directions = IadRequisitesDetailFragmentDirections.toChangeRequisites(args)
                nav(directions)
            }
            is IadRequisitesDetailViewEvent.ShowProductBottomSheet -> {
                val dialog = IadProductsBottomSheet.new(event.products)
                showDialog(dialog)
            }

            is IadRequisitesDetailViewEvent.ShowRequisitesConfirm -> {
                val directions = IadRequisitesDetailFragmentDirections.toIadRequisitesConfirmFragment(event.args)
                nav(directions)
            }
            is IadRequisitesDetailViewEvent.CloseWithResult -> {
                // The result must be set before onBack, while the fragment is still attached to
                // its fragment manager. The listener then runs once it is at least started.
                setRequisiteAccept()
                onBack()
            }
        }
    }

    /**
     * The when is used as an expression, so it must cover every BankRequisitesStatus value. A new
     * status will not compile until it gets a subtitle here.
     */
    private fun getSubtitle(status: BankRequisitesStatus) : String =
        when (status) {
            BankRequisitesStatus.VERIFICATION -> LL.requisites_status_verification_detail_text
            BankRequisitesStatus.ERROR -> LL.requisites_status_error_detail_text
            BankRequisitesStatus.CURRENT -> LL.requisites_status_current_detail_text
            BankRequisitesStatus.PROCESSING -> LL.requisites_status_processing_detail_text
        }

    @Composable
    private fun GetButtonBlock(status: BankRequisitesStatus) {
        // VERIFICATION offers accept and change, PROCESSING offers nothing, and any other status,
        // such as ERROR or CURRENT, offers only change.
        when (status) {
            BankRequisitesStatus.VERIFICATION -> {
                VerticalButtonBlock(
                    button = ButtonParams(
                        ButtonType.RED_WHITE,
                        stringResource(R.string.all_true)
                    ),
                    onButtonClick = viewModel::onAcceptClicked,
                    secondaryButton = ButtonParams(
                        ButtonType.CLEAR_GRAY,
                        stringResource(R.string.change_requisites)
                    ),
                    onSecondaryButtonClick = viewModel::onChangeClick
                )
            }
            // No buttons are drawn while requisites are being processed, so the screen can only be
            // left by going back.
            BankRequisitesStatus.PROCESSING -> {
            }
            else -> VerticalButtonBlock(
                button = ButtonParams(
                    ButtonType.RED_WHITE,
                    stringResource(R.string.change_requisites)
                ),
                onButtonClick = viewModel::onChangeClick
            )
        }
    }

    companion object {

        private const val PLUS = "+"
        /**
         * setRequisiteAccept and subscribeToRequisiteAccept both use this key. A listener
         * therefore sees only results sent by this screen's accept flow.
         */
        private const val REQUISITE_DETAIL_REQUEST = "iad_requisite_detail_request"

        private fun BaseFragment.setRequisiteAccept() {
            // The bundle is empty, so the result carries only the fact that the requisites were
            // accepted.
            setFragmentResult(
                requestKey = REQUISITE_DETAIL_REQUEST,
                result = bundleOf()
            )
        }

        /**
         * Registering again for the same key replaces the previous listener. Both the key and the
         * bundle are ignored, and only the callback is invoked.
         */
        fun BaseFragment.subscribeToRequisiteAccept(
            listener: () -> Unit
        ) {
            setFragmentResultListener(REQUISITE_DETAIL_REQUEST) { _, _ ->
                listener.invoke()
            }
        }

    }

}
