/*
 * Renders the tax deduction section of a product details screen as one Compose column: a titled
 * header, an informer for each deduction request, an optional banner for years that offer
 * one-click deduction, a card summarising the current year's deduction with a progress bar, and a
 * documents cell. The public composable holds no state of its own. It takes all data and click
 * callbacks from its caller and passes them on to its children. The private status extensions turn
 * each DeductionRequestStatus into the icon status, drawable, title and message that each informer
 * shows. TaxDeductionProgress draws the bar, and TaxDeductionFiles decides whether the documents
 * cell appears.
 */
package ru.zensabex.lk.presentation.details.views.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import kotlin.text.replace

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.deduction.DeductionYear
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.lk.domain.model.deduction.DeductionRequestInfo
import ru.zensabex.lk.domain.model.deduction.DeductionRequestStatus
import ru.zensabex.lk.presentation.main.view.TaxDeductionBannerView
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.informers.IconStatus
import ru.zensabex.ui.compose.components.informers.Informer
import ru.zensabex.ui.compose.components.text.ActionIcon
import ru.zensabex.ui.compose.components.text.SectionTitle
import ru.zensabex.ui.compose.core.Hintable
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles

/**
 * Children are emitted top to bottom in a fixed order: header, request informers, banner,
 * current-year card, spacer, documents cell. Only the card uses the current-year amounts, and only
 * the banner and documents cell read deductionYears.
 */
@Composable
fun TaxDeductionFieldView(
    onInfoClicked: (Hintable.Target) -> Unit,
    deductionsInfo: List<DeductionRequestInfo>,
    onDeductionRequestClicked: (DeductionRequestInfo) -> Unit,
    deductionYears: List<DeductionYear>,
    onBannerButtonClicked: () -> Unit,
    currentYear: Int,
    currentYearTaxDeduction: Money,
    maxTaxDeductionPerYear: Money,
    currentYearInputLeft: Money,
    onIisFilesClicked: () -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SectionTitle(
            text = stringResource(R.string.product_details_info_iis_deduction),
            icon = ActionIcon.Drawable(R.drawable.ic_circle_info_16),
            onActionClicked = onInfoClicked
        )

        // Emits one Informer per request, in list order, and an empty list shows none. The status
        // alone picks the icon, colour status and texts, and the request's year is used only
        // inside the title.
        deductionsInfo.forEach { deductionRequestInfo ->
            val iconStatus = deductionRequestInfo.status.iconStatus()
            val icon = deductionRequestInfo.status.iconRes()
            val title = deductionRequestInfo.status.title(deductionRequestInfo.year)
            val text = deductionRequestInfo.status.message()

            Informer(
                message = text,
                title = title,
                iconRes = icon,
                iconStatus = iconStatus,
                onClick = { onDeductionRequestClicked(deductionRequestInfo) },
            )
        }

        // The banner gets only the years whose hasOneClick is true. It and its trailing 10dp space
        // are skipped entirely when no year qualifies.
        val available = deductionYears.filter { it.hasOneClick }
        if (available.isNotEmpty()) {
            TaxDeductionBannerView(
                title = ru.zensabex.ui.common.Text(R.string.tax_deduction_banner_header_detail),
                deductions = available,
                onButtonClicked = onBannerButtonClicked
            )
            Space(10.dp)
        }

        // Modifiers apply outer to inner. The first padding leaves a 16dp side margin outside the
        // rounded surface, and the second padding insets the content 16dp inside it. Swapping them
        // would paint the background under the margin.
        Column(
            modifier = Modifier
                .padding(16.dp, 0.dp)
                .background(
                    color = CC.background.surface,
                    shape = RoundedCornerShape(12.dp)
                )
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.tax_deduction_current_year, currentYear),
                color = CC.text.primary,
                style = Styles.titleParagraph
            )

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = stringResource(R.string.tax_deduction_current_sum),
                    modifier = Modifier.weight(1f),
                    color = CC.text.primary,
                    style = Styles.bodySecondary
                )
                // The formatted current amount fills the resource's first argument and the yearly
                // maximum fills the second.
                Text(
                    text = stringResource(
                        R.string.tax_deduction_current_out_of_max,
                        AlfaFormatter.money(currentYearTaxDeduction),
                        AlfaFormatter.money(maxTaxDeductionPerYear),
                    ),
                    color = CC.text.primary,
                    style = Styles.cellsLabel
                )
            }
            // The bar fraction is the current deduction divided by the yearly maximum. For
            // example, 30000 out of 60000 gives 0.5, so half of the track is filled.
            TaxDeductionProgress(
                percent = (currentYearTaxDeduction.amount / maxTaxDeductionPerYear.amount).toFloat()
            )
            // A 1dp full-width line in the outline colour separates the progress bar from the
            // remaining-amount text.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(
                        color = CC.elements.outline
                    )
            )
            // A positive remaining amount is formatted into the message. Zero or a negative amount
            // shows the fixed "nothing left" string instead.
            Text(
                text = if (currentYearInputLeft.amount > 0) {
                    stringResource(
                        R.string.tax_deduction_current_left,
                        AlfaFormatter.money(currentYearInputLeft)
                    )
                } else {
                    stringResource(R.string.tax_deduction_current_left_zero)
                },
                color = CC.text.primary,
                style = Styles.bodySecondary,
            )

        }

        // This 16dp space is emitted even when TaxDeductionFiles ends up drawing nothing.
        Space(16.dp)
        TaxDeductionFiles(
            deductionYears = deductionYears,
            onClick = onIisFilesClicked
        )
    }
}

/**
 * Draws an 8dp-high full-width track in the outline colour, with an accent-coloured fill on top.
 * Both use 6dp rounded corners so the fill's ends match the track.
 */
@Composable
private fun TaxDeductionProgress(
    percent: Float,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(8.dp)
            .background(
                color = CC.elements.outline,
                shape = RoundedCornerShape(6.dp)
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // fillMaxWidth(percent) sizes the fill relative to the track, so 0.25 covers its left
        // quarter. fillMaxHeight keeps it at the track's 8dp.
        Box(
            modifier = Modifier
                .fillMaxWidth(percent)
                .fillMaxHeight()
                .background(
                    color = CC.elements.accent,
                    shape = RoundedCornerShape(6.dp)
                )
        )
    }
}

@Composable
private fun TaxDeductionFiles(
    deductionYears: List<DeductionYear>,
    onClick: () -> Unit
) {
    // A single files cell is shown if any year has documents
    deductionYears.forEach { year ->
        if (year.hasDocuments) {
            // The whole cell and its right chevron both call the same onClick, so either tap opens
            // the documents.
            Cell(
                left = Left.CircleIllustration(
                    source = ImageSource.Res(R.drawable.ic_document_24)
                ),
                middle = Middle.MultilineTitle(
                    title = stringResource(R.string.product_details_iis_files_title),
                    subtitle = stringResource(R.string.product_details_iis_files_subtitle),
                ),
                right = Right.Action(
                    iconRes = R.drawable.ic_chevron_right_24,
                ),
                onClick = onClick,
                onRightIconClick = { onClick() },
            )
            // forEach is inline, so this return leaves TaxDeductionFiles itself, not just the
            // lambda. Years after the first with documents are never checked, which keeps the cell
            // from being emitted twice.
            return
        }
    }
}

/**
 * The when has no else, so every DeductionRequestStatus needs a branch here. Processing maps to
 * the neutral default, rejected to error and completed to success.
 */
private fun DeductionRequestStatus.iconStatus() = when (this) {
    DeductionRequestStatus.PROCESSING -> IconStatus.DEFAULT
    DeductionRequestStatus.REJECTED -> IconStatus.ERROR
    DeductionRequestStatus.COMPLETED -> IconStatus.SUCCESS
}

private fun DeductionRequestStatus.iconRes() = when (this) {
    DeductionRequestStatus.PROCESSING -> R.drawable.ic_time_24
    DeductionRequestStatus.REJECTED -> R.drawable.ic_circle_cross_24
    DeductionRequestStatus.COMPLETED -> R.drawable.ic_circle_check_24
}

/**
 * Picks the status's title from LL, then replaces every "<year>" placeholder with the decimal text
 * of the request's year.
 */
private fun DeductionRequestStatus.title(year: Int) = when (this) {
    DeductionRequestStatus.PROCESSING -> LL.tax_deduction_preview_processing_title
    DeductionRequestStatus.REJECTED -> LL.tax_deduction_preview_rejected_title
    DeductionRequestStatus.COMPLETED -> LL.tax_deduction_preview_success_title
}.replace("<year>", year.toString())

/**
 * Unlike title, the message text is returned as stored in LL with no placeholder substitution.
 */
private fun DeductionRequestStatus.message() = when (this) {
    DeductionRequestStatus.PROCESSING -> LL.tax_deduction_preview_processing_text
    DeductionRequestStatus.REJECTED -> LL.tax_deduction_preview_rejected_text
    DeductionRequestStatus.COMPLETED -> LL.tax_deduction_preview_success_text
}
