/*
 * Shows the disclaimer only when LL.referral_disclaimer holds non-whitespace text; tapping it
 * passes that text, not the displayed resource string, to onDisclaimerClicked.
 */
package ru.zensabex.lk.referral.presentation.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import ru.zensabex.lk.LL
import ru.zensabex.lk.referral.R
import ru.zensabex.ui.compose.components.text.Disclaimer

@Composable
fun ReferralDisclaimer(onDisclaimerClicked: (String) -> Unit) {
    val disc = LL.referral_disclaimer
    if (!disc.isBlank()) {
        Disclaimer(
            text = stringResource(R.string.referral_main_disclaimer),
            onClick = {
                onDisclaimerClicked(disc)
            },
        )
    }
}
