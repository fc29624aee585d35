package ru.zensabex.lk.position.presentation.position_fund_details.views

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Emits only a 16 dp vertical gap, used as an item body inside a lazy list.
 */
val FundPositionPurchase: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(16.dp))
}
