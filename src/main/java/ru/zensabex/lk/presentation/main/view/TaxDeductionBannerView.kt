/*
 * Draws a rounded card that lists tax deduction years with their amounts, followed by a
 * call-to-action button. The header row shows the title, plus a cross icon only when a close
 * callback is supplied. One row is emitted per deduction year whose hasOneClick is true, in list
 * order. All content comes from the parameters, and the card holds no state of its own.
 */
package ru.zensabex.lk.presentation.main.view

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.deduction.DeductionYear
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.ui.common.Text
import ru.zensabex.ui.common.getString
import ru.zensabex.ui.compose.components.buttons.PrimaryButton
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.cc
import ru.zensabex.ui.compose.utils.iconClickable

/**
 * Leaving onCloseClicked null removes the close icon entirely rather than showing one that does
 * nothing.
 */
@Composable
fun TaxDeductionBannerView(
    title: Text = Text(R.string.tax_deduction_banner_header_main),
    deductions: List<DeductionYear>,
    onButtonClicked: () -> Unit,
    onCloseClicked: (() -> Unit)? = null
) {
    // The outer 16dp padding is applied before the background, so it keeps the card off the screen
    // edges; the inner 16dp insets the content within the 12dp-rounded background.
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .background(
                color = cc.background.surface,
                shape = RoundedCornerShape(12.dp),
            )
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the title all the width the icon leaves, so a long title wraps
            // instead of pushing the icon out.
            Text(
                text = title.getString(),
                color = cc.text.primary,
                modifier = Modifier.weight(1f),
                style = Styles.titleParagraph
            )
            if (onCloseClicked != null) {
                Image(
                    painter = painterResource(id = R.drawable.ic_cross_dense_24),
                    contentDescription = null,
                    modifier = Modifier
                        .iconClickable { onCloseClicked() }
                )
            }
        }

        // For example, years 2021 (true) and 2022 (false) give a single 2021 row; with no flagged
        // years, only the title and button remain.
        deductions.filter { it.hasOneClick }
            .forEach { year ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The weight pushes the amount text to the row's right edge.
                    Text(
                        text = stringResource(R.string.tax_deduction_banner_year, year.year),
                        color = cc.text.primary,
                        style = Styles.bodySecondary,
                        modifier = Modifier.weight(1f),
                    )
                    Text(
                        text = AlfaFormatter.money(year.deductionAmount),
                        color = cc.text.primary,
                        style = Styles.cellsLabel,
                    )
                }
            }

        PrimaryButton(
            text = LL.main_tax_deduction_button_title,
            onClick = onButtonClicked
        )
    }
}
