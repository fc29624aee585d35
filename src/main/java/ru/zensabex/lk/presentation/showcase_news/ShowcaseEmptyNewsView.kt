/*
 * Renders the empty-state block for the showcase news list: a 20 dp gap, then a search icon tinted
 * with the disabled-element color and centered horizontally, then a full-width centered caption
 * below it.
 */
package ru.zensabex.lk.presentation.showcase_news

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.zensabex.lk.R
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles

/**
 * Declared as a ColumnScope extension so the icon can call Modifier.align to center itself, which
 * means it can only be called from inside a Column.
 */
@Composable
fun ColumnScope.ShowcaseEmptyNewsView() {

    // Gap above the icon; the caption below adds its own 16 dp padding on every side.
    Space(20.dp)

    // search icon
    Image(
        painter = painterResource(R.drawable.ic_search_64),
        contentDescription = "",
        modifier = Modifier.align(Alignment.CenterHorizontally),
        colorFilter = ColorFilter.tint(CC.elements.disabled)
    )

    // caption for the empty news list
    Text(
        text = stringResource(R.string.showcase_empty_news_title),
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(16.dp),
        color = CC.text.primary,
        textAlign = TextAlign.Center,
        style = Styles.bodySecondary
    )
}
