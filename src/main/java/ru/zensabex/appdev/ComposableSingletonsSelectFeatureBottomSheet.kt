package ru.zensabex.appdev

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Placeholder text shown in the feature search field
internal object ComposableSingletonsSelectFeatureBottomSheet {
    /**
     * Held in an object so one lambda instance is reused.
     */
    val searchPlaceholder: @Composable () -> Unit = {
        Text(text = "Ищи тут название фичи")
    }
}
