package ru.zensabex.lk.education.presentation.lessons_details

import androidx.compose.ui.graphics.Color

/**
 * Alpha 0x99 is 153 of 255, which is 60% opacity.
 */
private val ColorWhite60 = Color(0x99FFFFFF)
