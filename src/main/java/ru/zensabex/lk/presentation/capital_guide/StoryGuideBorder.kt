/*
 * Adds a 3 dp outline in the accent colour with 24 dp rounded corners; unlike
 * storyGuideClipBorder, it leaves the content unclipped.
 */
package ru.zensabex.lk.presentation.capital_guide

import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ru.zensabex.ui.compose.utils.CC

@Composable
fun Modifier.storyGuideBorder() = this.border(
    width = 3.dp,
    color = CC.elements.accent,
    shape = RoundedCornerShape(24.dp)
)
