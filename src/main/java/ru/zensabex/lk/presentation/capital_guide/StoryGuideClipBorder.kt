/*
 * Clips content to 24 dp rounded corners, then draws a 5 dp border in the primary background
 * colour on the same shape, so the border also falls inside the clip.
 */
package ru.zensabex.lk.presentation.capital_guide

import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import ru.zensabex.ui.compose.utils.CC

@Composable
fun Modifier.storyGuideClipBorder() = this.clip(
    RoundedCornerShape(24.dp)
).border(
    width = 5.dp,
    color = CC.background.primary,
    shape = RoundedCornerShape(24.dp)
)
