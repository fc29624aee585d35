/*
 * Renders an FAQ section as its title followed by one collapsible row per bullet, in list order.
 * Each row holds its own expanded flag. Tapping the header flips that flag, which swaps the row
 * background and animates the bullet text in or out. Links inside that text are passed to the
 * caller's openBrowser callback.
 */
package ru.zensabex.promotion.presentation.views

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import ru.zensabex.promotion.R
import ru.zensabex.promotion.domain.model.PromotionFaq
import ru.zensabex.promotion.domain.model.PromotionFaqBullet
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.text.SectionTitle
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.linkify
import ru.zensabex.ui.compose.utils.urlAt

@Composable
fun RenderFaq(faq: PromotionFaq?, openBrowser: (String) -> Unit) {
  // A null FAQ renders nothing, not even the section title.
  val safeFaq = faq ?: return
  SectionTitle(text = safeFaq.title)
  for (bullet in safeFaq.bullets) {
    FaqItem(bullet, openBrowser)
  }
}

@Composable
private fun FaqItem(bullet: PromotionFaqBullet, openBrowser: (String) -> Unit) {
  // Every row starts collapsed. The flag is remembered by the row's position in the loop and is
  // plain remember, so it is lost on configuration changes.
  var expanded by remember { mutableStateOf(false) }
  val backgroundColor = if (expanded) CC.background.surface else CC.background.primary
  Column(
    modifier = Modifier.background(backgroundColor)
  ) {
    Cell(
      middle = Middle.Title(bullet.title),
      right  = Right.Action(iconRes = R.drawable.ic_chevron_down_24),
      onClick = { expanded = !expanded },
      divider = false
    )
    // The answer text is composed only while expanded, and collapsing animates it out.
    AnimatedVisibility(expanded) {
      val accentColor = CC.text.accent
      // Links are styled in the accent colour with an underline. The result is not remembered, so
      // it is rebuilt on every recomposition of this block.
      val linkifiedText = bullet.text.linkify(SpanStyle(color = accentColor, textDecoration = TextDecoration.Underline))
      // A tap's character offset goes to urlAt, and openBrowser is called only from urlAt's
      // callback, with the value it yields for that offset.
      ClickableText(
        text  = linkifiedText,
        style = Styles.bodyPrimary.copy(color = CC.text.primary),
        modifier = Modifier
          .fillMaxWidth()
          .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
        onClick = { offset -> linkifiedText.urlAt(offset) { openBrowser(it) } }
      )
    }
  }
}
