/*
 * Builds the create-report form inside a parent column. It shows a nav bar container with a title,
 * then either the form built from a CreateReportState.Shown or shimmer placeholders while the
 * state is Loading. The form stacks a single-date or period input, a products picker, a currency
 * picker and a collapsible list of report blocks. Every value comes from the passed state. The
 * composables keep only the typed date text and the expanded flag locally, and send each user
 * action to a callback so the caller updates state and triggers recomposition.
 */
package ru.zensabex.feature.reports.presentation.create_report

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import org.joda.time.LocalDate

import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.portfolio.ChartChips
import ru.zensabex.feature.reports.R
import ru.zensabex.feature.reports.domain.model.ProductSelectionType
import ru.zensabex.feature.reports.domain.model.ReportBlock
import ru.zensabex.feature.reports.domain.model.ReportBlocks
import ru.zensabex.feature.reports.presentation.utils.getDescriptionOfSelectedProducts
import ru.zensabex.feature.reports.presentation.utils.getPickProductsTitle
import ru.zensabex.lk.LL
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.filter.DenseFilterSingleSelect
import ru.zensabex.ui.compose.components.filter.FiltersItem
import ru.zensabex.ui.compose.components.input.DateInputDouble
import ru.zensabex.ui.compose.components.input.DateInputSimple
import ru.zensabex.ui.compose.components.input.common.Select
import ru.zensabex.ui.compose.components.input.toDateInputValue
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.components.text.BodyTitle
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.components.text.SegmentTitle
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.clearClickable
import ru.zensabex.ui.compose.utils.shimmerAlfa
import ru.zensabex.ui.utils.countryDrawableId
import ru.zensabex.ui.utils.getCurrencyFormattedName

/**
 * Milliseconds the report-blocks fade-in waits before it starts, so the content fades in after the
 * vertical expansion has begun.
 */
private const val delay = 100
/**
 * Milliseconds used by all four expand and collapse animations of the report-blocks list.
 */
private const val duration = 400

/**
 * Declared on ColumnScope so the container can take weight(1f) and fill the space the parent
 * column leaves. A state that is neither Shown nor Loading renders only the title.
 */
@Composable
internal fun ColumnScope.CreateReportView(
    state: CreateReportState,
    onBackClick: () -> Unit,
    onInputDate: (LocalDate?) -> Unit,
    onInputPeriod: (DatePeriod?) -> Unit,
    onChangeFilterPeriod: (ChartChips.ChipsInterval) -> Unit,
    onShowDatePicker: () -> Unit,
    onSelectProducts: () -> Unit,
    onSelectAllProductsToggle: () -> Unit,
    onSelectCurrency: () -> Unit,
    onReportBlockToggle: (ReportBlock) -> Unit
) {
    // The nav bar stays transparent both before and after scrolling, and the back arrow is wired
    // straight to onBackClick.
    NavBarContainer(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f),
        initialStateNavBar = InitialStateNavBar.INITIAL_TRANSPARENT,
        scrollStateNavBar = ScrollStateNavBar.SCROLLED_TRANSPARENT,
        onBackClick = onBackClick
    ) {
        ScreenTitle(
            title = stringResource(R.string.reports_create_report_title)
        )

        // The is-check smart-casts state, so the rest of this branch can read the Shown fields
        // directly.
        if (state is CreateReportState.Shown) {
            // The report type decides between a from–to range input, which reports through
            // onInputPeriod, and a single date, which reports through onInputDate. Both share
            // onShowDatePicker.
            if (state.reportType.isPeriodToFrom) {
                ReportPeriodSelector(
                    dateIntervals = state.reportType.reportIntervals,
                    selectedPeriod = state.selectedPeriod,
                    selectedFilterPeriod = state.selectedFilterPeriod,
                    onInputPeriod = onInputPeriod,
                    onChangeFilterPeriod = onChangeFilterPeriod,
                    onShowDatePicker = onShowDatePicker
                )
            } else {
                ReportDateSelector(
                    selectedDate = state.selectedDate,
                    onInputDate = onInputDate,
                    onShowDatePicker = onShowDatePicker
                )
            }

            ProductsSelector(
                state = state,
                onSelectProducts = onSelectProducts,
                onSelectAllToggle = onSelectAllProductsToggle
            )

            // The picker only appears when the report type offers more than one currency. With
            // exactly one currency, selectedCurrency still holds a value but nothing is drawn.
            CurrencySelector(
                isCurrencySelectorAvailable = state.reportType.currencies.size > 1,
                selectedCurrency = state.selectedCurrency,
                onSelectCurrency = onSelectCurrency
            )

            ReportBlocks(
                reportBlocks = state.reportBlocks,
                selectedReportBlocks = state.selectedReportBlocks,
                onReportBlockToggle = onReportBlockToggle
            )
        } else if (state == CreateReportState.Loading) {
            // The skeleton replaces the whole form while loading. The screen title above it stays
            // visible.
            CreateReportLoading()
        }
    }
}

@Composable
private fun ReportDateSelector(
    selectedDate: LocalDate?,
    onInputDate: (LocalDate?) -> Unit,
    onShowDatePicker: () -> Unit
) {
    // The remembered text keeps partial or invalid typing across recompositions, even while the
    // parsed date in state is still null.
    val dateInputValue = remember { mutableStateOf("") }
    // Whenever state holds a date, its formatted value overwrites the local text on every
    // recomposition. While it is null, the last typed text is left as it is.
    selectedDate?.let { dateInputValue.value = selectedDate.toDateInputValue() }

    // The input is flagged as an error whenever no date is parsed, including half-typed input. The
    // change callback stores the raw text locally and forwards the parsed date, which may be null.
    DateInputSimple(
        value = dateInputValue.value,
        label = stringResource(R.string.reports_create_report_period),
        icon = R.drawable.ic_calendar_24,
        isError = selectedDate == null,
        onIconClicked = { onShowDatePicker() },
        onInputChange = { inputValue, selectedDate ->
            dateInputValue.value = inputValue
            onInputDate(selectedDate)
        }
    )
}

@Composable
private fun ReportPeriodSelector(
    dateIntervals: List<ChartChips.ChipsInterval>,
    selectedPeriod: DatePeriod?,
    selectedFilterPeriod: ChartChips.ChipsInterval?,
    onInputPeriod: (DatePeriod?) -> Unit,
    onChangeFilterPeriod: (ChartChips.ChipsInterval) -> Unit,
    onShowDatePicker: () -> Unit
) {
    val dateInputValue = remember { mutableStateOf("") }
    selectedPeriod?.let {
        // The formatted from and to values are concatenated with no separator and handed to
        // DateInputDouble as one string.
        dateInputValue.value = it.from.toDateInputValue() + it.to.toDateInputValue()
    }

    DateInputDouble(
        value = dateInputValue.value,
        label = stringResource(R.string.reports_create_report_period),
        icon = R.drawable.ic_calendar_24,
        isError = selectedPeriod == null,
        onIconClicked = { onShowDatePicker() },
        onInputChange = { inputValue, selectedPeriod ->
            dateInputValue.value = inputValue
            onInputPeriod(selectedPeriod)
        }
    )

    // Interval chips are drawn only when the report type defines intervals.
    if (dateIntervals.isNotEmpty()) {
        // Each chip uses the interval itself as its item, so a tap passes that interval straight
        // to onChangeFilterPeriod.
        DenseFilterSingleSelect(
            items = dateIntervals.map { FiltersItem(it, it.displayText) },
            selectedItem = selectedFilterPeriod,
            onClick = onChangeFilterPeriod
        )
    }
}

@Composable
private fun ProductsSelector(
    state: CreateReportState.Shown,
    onSelectProducts: () -> Unit,
    onSelectAllToggle: () -> Unit
) {
    // Report types that take no products skip this whole section, including the select-all chip.
    if (state.reportType.productSelectionType == ProductSelectionType.NO_PRODUCTS) return
    // The picker shows an error when the period is invalid, when nothing is selected, or when any
    // selected product is unavailable for the period.
    val isInvalid = !state.validPeriod ||
            state.selectedProductIds.isEmpty() ||
            state.selectedUnavailableProductIds.isNotEmpty()

    // The description parts are joined with ", ". A blank result turns into null, so Select shows
    // no value instead of an empty string. The available contract and fund counts are passed
    // alongside the selections.
    val selectedDescription = getDescriptionOfSelectedProducts(
        selectedContracts = state.selectedContracts,
        selectedFunds = state.selectedFunds,
        selectedIis = state.selectedIis,
        contractsCount = state.availableContracts.size,
        fundsCount = state.availableFunds.size
    )
        .joinToString(", ")
        .takeIf { it.isNotBlank() }

    // The label depends on which product kinds exist: funds, strategies (the available contracts)
    // and IIS.
    Select(
        selectedValue = selectedDescription,
        label = getPickProductsTitle(
            hasFunds = state.availableFunds.isNotEmpty(),
            hasStrategies = state.availableContracts.isNotEmpty(),
            hasIis = state.availableIis.isNotEmpty()
        ),
        comment = when {
            // There is no hint when none of the selected products is unavailable.
            state.selectedUnavailableProductIds.isEmpty() -> null

            // Equal sizes pick the "all excluded" message. For example, 3 selected and 3
            // unavailable shows the all-products text, while 3 selected and 1 unavailable falls
            // through to the partial message.
            state.selectedProductIds.size == state.selectedUnavailableProductIds.size -> {
                LL.report_all_selected_products_not_included_period
            }

            else -> {
                LL.report_selected_products_not_included_period
            }
        },
        isError = isInvalid,
        onClick = onSelectProducts
    )

    // The select-all chip appears only in multi-select mode, as a single item with the fixed id 1.
    if (!state.isSingleSelect) {
        // Tapping the chip only calls the toggle. selectedItem is always null, so the chip never
        // renders as checked.
        DenseFilterSingleSelect(
            items = listOf(
                FiltersItem(
                    id = 1,
                    displayText = stringResource(R.string.reports_select_all)
                )
            ),
            selectedItem = null,
            onClick = { onSelectAllToggle() }
        )
    }
}

@Composable
private fun CurrencySelector(
    isCurrencySelectorAvailable: Boolean,
    selectedCurrency: Currency,
    onSelectCurrency: () -> Unit
) {
    // When only one currency exists, nothing is composed here.
    if (!isCurrencySelectorAvailable) return

    // The flag resource can be null. In that case no image is passed to Select.
    val selectedCurrencyFlagRes = selectedCurrency.countryDrawableId()

    Select(
        selectedValue = LocalContext.current.getCurrencyFormattedName(selectedCurrency),
        label = stringResource(R.string.currency),
        image = selectedCurrencyFlagRes?.let { ImageSource.Res(it) },
        onClick = onSelectCurrency
    )
}

@Composable
private fun ColumnScope.ReportBlocks(
    reportBlocks: ReportBlocks?,
    selectedReportBlocks: Set<ReportBlock>,
    onReportBlockToggle: (ReportBlock) -> Unit
) {
    // Without blocks, nothing is drawn here, not even the trailing spacer.
    if (reportBlocks == null) return

    // The section starts collapsed. The flag survives recomposition but resets if this composable
    // leaves composition.
    val isExpanded = remember { mutableStateOf(false) }

    // The whole header box is the tap target, and each tap flips the expanded flag.
    Box(
        modifier = Modifier.clearClickable {
            isExpanded.value = !isExpanded.value
        }
    ) {
        BodyTitle(
            text = stringResource(R.string.reports_blocks_title),
            subTitle = stringResource(R.string.reports_blocks_subtitle),
            textAlign = TextAlign.Left
        )

        // The chevron sits over the top-end corner of the header and points up while expanded. It
        // is decorative, so it has no content description.
        Icon(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(16.dp)
                .size(24.dp),
            painter = painterResource(
                if (isExpanded.value) R.drawable.ic_chevron_up_24
                else R.drawable.ic_chevron_down_24
            ),
            contentDescription = null,
            tint = CC.elements.secondary
        )
    }

    // Expanding starts the height animation at once and the fade after 100 ms, so the fade ends at
    // 500 ms. Collapsing runs the fade and the shrink together over 400 ms.
    AnimatedVisibility(
        visible = isExpanded.value,
        enter = fadeIn(
            animationSpec = tween(
                delayMillis = delay,
                durationMillis = duration
            )
        ) + expandVertically(
            animationSpec = tween(durationMillis = duration)
        ),
        exit = fadeOut(animationSpec = tween(durationMillis = duration)) +
                shrinkVertically(animationSpec = tween(durationMillis = duration))
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Included blocks get no checked value, so they show no switch, and tapping them calls
            // nothing.
            reportBlocks.reportBlocksIncluded.forEach { block ->
                ReportBlock(
                    name = block.name,
                    imageUrl = block.imageUrl
                )
            }

            Space(size = 16.dp)
            SegmentTitle(title = stringResource(R.string.reports_blocks_can_enable))

            // Optional blocks show a switch that is on when selectedReportBlocks contains the
            // block. A tap passes that block to onReportBlockToggle.
            reportBlocks.reportBlocks.forEach { block ->
                ReportBlock(
                    name = block.name,
                    imageUrl = block.imageUrl,
                    checked = selectedReportBlocks.contains(block),
                    onSwitched = { onReportBlockToggle(block) }
                )
            }
        }
    }

    // This spacer follows the section whether it is expanded or not.
    Space(size = 16.dp)
}

@Composable
private fun ReportBlock(
    name: String,
    imageUrl: String?,
    checked: Boolean? = null,
    onSwitched: (() -> Unit)? = null
) {
    // A null checked leaves the right slot empty. onClick is always set but only calls onSwitched
    // when one was given. The placeholder drawable is passed together with the possibly null
    // imageUrl.
    Cell(
        left = Left.CircleIllustration(
            source = ImageSource.remoteOrPlaceholder(
                image = imageUrl,
                placeholder = R.drawable.ic_placeholder
            )
        ),
        middle = Middle.Title(name),
        right = checked?.let { Right.Switch(it) },
        onClick = { onSwitched?.invoke() }
    )
}

@Composable
private fun CreateReportLoading() {
    // Four identical shimmering images, tinted with the secondary element colour, stand in for the
    // form while it loads.
    repeat(4) {
        Image(
            modifier = Modifier
                .fillMaxWidth()
                .shimmerAlfa(),
            painter = painterResource(R.drawable.create_report_shimmer),
            contentScale = ContentScale.FillWidth,
            colorFilter = ColorFilter.tint(CC.elements.secondary),
            contentDescription = null
        )
    }
}
