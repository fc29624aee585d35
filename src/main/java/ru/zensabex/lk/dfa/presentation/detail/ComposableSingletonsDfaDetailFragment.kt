/*
 * Holds composable lambdas as single instances, so dfaImage and darkDfaImage are created once and
 * reused on every read.
 */
package ru.zensabex.lk.dfa.presentation.detail

import androidx.compose.runtime.Composable
import ru.zensabex.ui.compose.utils.ThemeDark

@Suppress("SpellCheckingInspection")
internal object ComposableSingletonsDfaDetailFragment {
  internal val dfaImage: @Composable () -> Unit = {
    DfaImage()
  }
  /**
   * Wraps dfaImage so DfaImage is drawn inside ThemeDark.
   */
  internal val darkDfaImage: @Composable () -> Unit = {
    ThemeDark(content = dfaImage)
  }
}
