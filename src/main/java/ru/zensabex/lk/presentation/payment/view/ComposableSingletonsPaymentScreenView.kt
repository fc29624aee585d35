/*
 * Holds two shared composable bodies for a button row. One shows the replenish label followed by
 * the SBP logo, the other shows the label alone; callers choose which one to pass.
 */
package ru.zensabex.lk.presentation.payment.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.zensabex.lk.R
import ru.zensabex.ui.compose.utils.Styles

/**
 * Because these are vals on an object, each lambda is created once and every caller reuses the
 * same instance.
 */
internal object ComposableSingletonsPaymentScreenView {

    // Button content: replenish label followed by the SBP logo
    val replenishWithSbpContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.replenish),
            textAlign = TextAlign.Center,
            style = Styles.labelLarge
        )
        Image(
            painter = painterResource(R.drawable.ic_logo_sbp),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 8.dp)
                .size(50.dp, 25.dp),
        )
    }

    // Button content: replenish label only
    val replenishContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.replenish),
            textAlign = TextAlign.Center,
            style = Styles.labelLarge
        )
    }
}
