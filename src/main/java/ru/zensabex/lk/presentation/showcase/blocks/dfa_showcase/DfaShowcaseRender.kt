package ru.zensabex.lk.presentation.showcase.blocks.dfa_showcase

import androidx.compose.ui.graphics.Color

/**
 * Фиолетовый цвет.
 */
private val purple = Color(0xFF8765E5)
