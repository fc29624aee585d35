package ru.zensabex.lk.dfa.presentation.detail

import androidx.compose.runtime.Composable
import ru.zensabex.ui.compose.utils.ThemeDark

@Suppress("SpellCheckingInspection")
internal object ComposableSingletonsDfaDetailFragment {
  internal val lambda1: @Composable () -> Unit = {
    DfaImage()
  }
  /**
   * Wraps lambda1 so DfaImage is drawn inside ThemeDark.
   */
  internal val lambda2: @Composable () -> Unit = {
    ThemeDark(content = lambda1)
  }
}
