/*
 * Holds one composable lambda, created once with the object, that draws the lesson details toolbar
 * spacer in the cc palette; it takes no parameters, so any ComposeView can host it.
 */
package ru.zensabex.lk.education.presentation.lessons_details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.compose.utils.cc

object ComposableSingletonsLessonDetailsFragment {
  // Full-width 50dp strip filled with the primary background color
  internal val whiteToolbarSpacer: @Composable () -> Unit = {
      Box(
          Modifier
              .fillMaxWidth()
              .height(50.dp)
              .background(cc.background.primary)
      )
  }
}
