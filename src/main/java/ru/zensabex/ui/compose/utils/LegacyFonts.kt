/*
 * Wraps the bundled google_sans font in a one-font FontFamily.
 */
package ru.zensabex.ui.compose.utils

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import ru.zensabex.ui.R

val googleSansFamily = FontFamily(Font(R.font.google_sans))
