package ru.zensabex.lk.education.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A box no larger than its content; with no content it takes no room, which is how it stands in
 * for a list that is still loading.
 */
@Composable
fun MinimalBox(content: @Composable BoxScope.() -> Unit) {
    Box(modifier = Modifier.wrapContentSize(), content = content)
}
