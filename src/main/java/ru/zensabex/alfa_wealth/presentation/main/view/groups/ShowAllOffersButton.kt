package ru.zensabex.alfa_wealth.presentation.main.view.groups

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ru.zensabex.feature.alfa_wealth.R
import ru.zensabex.ui.compose.components.buttons.SecondaryButton

/** Full-width button under a list or tile group that opens all of the group's offers. */
@Composable
internal fun ShowAllOffersButton(onClick: () -> Unit) {
    SecondaryButton(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(R.string.alfa_wealth_all_offers_title),
        onClick = onClick
    )
}
