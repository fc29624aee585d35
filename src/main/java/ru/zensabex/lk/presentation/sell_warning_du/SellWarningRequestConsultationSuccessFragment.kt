package ru.zensabex.lk.presentation.sell_warning_du

import androidx.compose.runtime.Composable

import ru.zensabex.presentation.base.BaseComposeFragment

class SellWarningRequestConsultationSuccessFragment : BaseComposeFragment() {

    @Composable
    override fun FragmentContent() {
        // Closing the success screen goes through the base fragment's back handling.
        SellWarningRequestConsultationSuccessView(
            onBack = ::onBack,
        )
    }
}
