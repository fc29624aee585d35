/*
 * Embeds a classic Android view inside Compose to show an HTML body, set 16 dp below the content
 * above it.
 */
package ru.zensabex.ipo.presentation.detail.views

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import ru.zensabex.core.domain.model.BodyHtml
import ru.zensabex.ui.views.BodyWebViewField

@Composable
fun RenderIpoDetailWebView(
    webView: BodyHtml,
) {
    // The factory builds the view only once, while update runs after creation and again on
    // recomposition, so setBody always receives the current wrapped markup.
    AndroidView(
        factory = { context ->
            BodyWebViewField(context)
        },
        modifier = Modifier
            .padding(top = 16.dp),
        update = { bodyText ->
            bodyText.setBody(webView.wrapped)
        },
    )
}
