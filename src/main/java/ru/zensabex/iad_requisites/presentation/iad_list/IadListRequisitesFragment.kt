/*
 * Shows a Compose screen with one rounded card for each accrual requisite, built from a bank
 * header, a status banner and the products it covers. The list comes from the view model's
 * viewState LiveData. Card taps go to the view model, which answers on viewEvents; processEvent
 * turns those events into navigation or closing the screen. A callback registered with
 * IadRequisitesDetailFragment in onCreate calls requisiteUpdate on the view model, so the list is
 * refreshed after a requisite is accepted on the detail screen.
 */
package ru.zensabex.iad_requisites.presentation.iad_list

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.iad_requisites.R
import ru.zensabex.iad_requisites.domain.model.BankRequisitesStatus
import ru.zensabex.iad_requisites.presentation.iad_detail.IadRequisitesDetailFragment
import ru.zensabex.iad_requisites.presentation.model.PresentationAccrualRequisites
import ru.zensabex.lk.LL
import ru.zensabex.lk.navigation.args.IadProduct
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.rememberHintTarget
import ru.zensabex.ui.compose.core.toTarget
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.cc
import ru.zensabex.ui.compose.utils.clearClickable
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.toLeft

class IadListRequisitesFragment : BaseComposeFragment() {

    /**
     * ViewModelProvider keeps the instance in this fragment's store, so the factory lambda runs
     * only when none exists yet and the same view model outlives view recreation.
     */
    private val viewModel: IadListRequisitesViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { IadListRequisitesViewModel() })
            .get(IadListRequisitesViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, which runs once per fragment instance rather than once per view.
        // Because viewModel is lazy, the callback may be the first thing that creates it.
        with(IadRequisitesDetailFragment) { subscribeToRequisiteAccept { viewModel.requisiteUpdate() } }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // Tied to viewLifecycleOwner, so LiveData delivers navigation events only while the view
        // is at least started, and the observer is removed when the view is destroyed.
        viewModel.viewEvents.observe(viewLifecycleOwner) { processEvent(it) }
    }

    @Composable
    override fun FragmentContent() {
        // observeAsState yields null until the LiveData holds a value; returning here draws
        // nothing at all instead of an empty layout.
        val state = viewModel.viewState.observeAsState().value ?: return

        val modifier = Modifier
            .fillMaxSize()
            .background(color = cc.background.primary)
            .systemBarsPadding()

        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // weight(1f) lets the nav bar container take all height left in the full-screen
            // column.
            NavBarContainer(
                modifier = Modifier
                    .weight(1f),
                onBackClick = viewModel::onBackClicked,
                iconLeft = R.drawable.ic_chevron_left_24,
                initialStateNavBar = InitialStateNavBar.INITIAL,
                scrollStateNavBar = ScrollStateNavBar.SCROLLED,
            ) {

                ScreenTitle(title = stringResource(R.string.requisites_out))

                Paragraph(text = LL.requisites_main_text, style = Styles.bodyPrimary)

                // A 16dp gap follows every card, the last one included.
                state.requisites.forEach {
                    RenderRequisites(requisites = it)
                    Space(16.dp)
                }

                // Takes up the leftover space after the last card.
                Spacer(
                    modifier = Modifier
                        .weight(1f)
                )
            }

        }
    }

    private fun processEvent(event: IadListRequisitesViewEvent) {
        when (event) {
            is IadListRequisitesViewEvent.NavigateToRequisitesSelect -> {
                nav(IadListRequisitesFragmentDirections.toChangeRequisites(event.args))
            }
            is IadListRequisitesViewEvent.Close -> onBack()
            is IadListRequisitesViewEvent.NavigateToIadRequisitesDetail -> {
                nav(IadListRequisitesFragmentDirections.toIadRequisitesDetailFragment(event.args))
            }
        }
    }

    @Composable
    internal fun RenderRequisites(requisites: PresentationAccrualRequisites) {
        // The colour is read here because the drawBehind lambda runs at draw time, so it only
        // captures this plain value.
        val surface = cc.background.surface

        // Padding comes before drawBehind and clearClickable, so both the rounded background and
        // the tap area sit 16dp in from each side.
        val modifier = Modifier
            .padding(start = 16.dp, end = 16.dp)
            .drawBehind {
                drawRoundRect(
                    color = surface,
                    cornerRadius = CornerRadius(16.dp.toPx(), 16.dp.toPx())
                )
            }
            .clearClickable {
                // The whole card is tappable whatever variant it is, including the one with no
                // requisites.
                viewModel.onRequisitesClick(requisites)
            }

        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Drawn in this order: header, then the banner (skipped for CURRENT), then one row per
            // product.
            RenderBankHeader(requisites)
            RenderStatusBlock(requisites)
            RenderProducts(requisites.products)
        }
    }

    @Composable
    private fun RenderBankHeader(requisites: PresentationAccrualRequisites) {
        // Any variant other than HaveRequisites gets a bare title with a chevron, with no bank
        // image and no divider.
        if (requisites !is PresentationAccrualRequisites.HaveRequisites) {
            Cell(
                right = Right.Action(iconRes = R.drawable.ic_chevron_right_24),
                middle = Middle.Title(title = stringResource(R.string.empty_requisites))
            )
        } else Cell(
            left = Left.Illustration(
                source = ImageSource.remoteOrPlaceholder(
                    requisites.requisites.bank.image.orEmpty(),
                    placeholder = R.drawable.ic_bank_placeholder,
                )
            ),
            middle = Middle.MultilineTitle(
                title = requisites.requisites.bank.bankName,
                subtitle = requisites.requisites.personalAccount
            ),
            right = Right.Action(iconRes = R.drawable.ic_chevron_right_24),
            divider = true
        )
    }

    @Composable
    private fun RenderProducts(products: List<IadProduct>) {
        // Each product becomes one divided cell. The left slot is null when the product has no
        // image, and the subtitle is netAssetValue formatted as money.
        products.forEach {
            Cell(
                left = it.image?.toLeft(),
                middle = Middle.MultilineTitle(
                    title = it.name,
                    subtitle = AlfaFormatter.money(it.netAssetValue)
                ),
                divider = true
            )
        }
    }

    @Composable
    private fun RenderStatusBlock(requisites: PresentationAccrualRequisites) {
        // currentStatus is null in two cases: the card has no requisites, or it has requisites
        // with a null status. Only CURRENT hides the banner. For example, a card with no
        // requisites gets null here, so it shows bank_status_null text on the error colour with
        // ic_warning_20.
        val currentStatus = (requisites as? PresentationAccrualRequisites.HaveRequisites)?.status
        if (currentStatus == BankRequisitesStatus.CURRENT) return

        // The target is given the icon's coordinates each time the icon is laid out.
        val infoPositionTarget = rememberHintTarget()
        Row(
            modifier = Modifier
                .defaultMinSize(minHeight = 36.dp)
                .background(currentStatus.bgColor)
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // weight(1f) gives the text all the width the 20dp icon leaves, so long status text
            // wraps instead of pushing the icon out.
            Text(
                currentStatus.statusText,
                modifier = Modifier.weight(1f),
                color = cc.static.white,
                style = Styles.bodySecondary
            )
            Image(
                painter = painterResource(id = currentStatus.iconRes),
                contentDescription = "",
                modifier = Modifier
                    .size(20.dp)
                    .onGloballyPositioned { coordinates ->
                        infoPositionTarget.value = coordinates.toTarget()
                    },
                colorFilter = ColorFilter.tint(cc.background.primary)
            )
        }
    }

    /**
     * The getter is composable because stringResource can only be called during composition.
     */
    @get:Composable
    private val BankRequisitesStatus?.statusText: String
        get() = when (this) {
            null -> stringResource(R.string.bank_status_null)
            BankRequisitesStatus.ERROR -> stringResource(R.string.bank_status_error)
            BankRequisitesStatus.PROCESSING -> stringResource(R.string.bank_status_processing)
            BankRequisitesStatus.VERIFICATION -> stringResource(R.string.bank_status_verification)
            else -> stringResource(R.string.bank_status_null)
        }

    @get:Composable
    private val BankRequisitesStatus?.bgColor: Color
        get() = when (this) {
            // Pairs with iconRes: VERIFICATION uses the warning colour, PROCESSING the secondary
            // colour, and everything else, null included, the error colour.
            BankRequisitesStatus.VERIFICATION -> cc.elements.warning
            BankRequisitesStatus.PROCESSING -> cc.elements.secondary
            else -> cc.elements.error
        }

    @get:Composable
    private val BankRequisitesStatus?.iconRes: Int
        get() = when (this) {
            // VERIFICATION and PROCESSING use 16dp icons; every other status, null included, gets
            // ic_warning_20. All of them are drawn at a fixed 20dp and tinted with the primary
            // background colour.
            BankRequisitesStatus.VERIFICATION -> R.drawable.ic_warning_16
            BankRequisitesStatus.PROCESSING -> R.drawable.ic_clock_16
            else -> R.drawable.ic_warning_20
        }
}
