/*
 * Holds fixed composable lambdas for the pin pad: a fingerprint icon, a delete key drawn from two
 * images, and two captions that share one colour, alignment and text style. Each is stored as a
 * val on an object, so callers reuse the same lambda instance instead of building a new one on
 * every call. Nothing here is laid out on its own: the caller decides where each lambda's content
 * is placed.
 */
package ru.zensabex.feature.settings.presentation.sub.app_settings.pin_common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.zensabex.feature.settings.R
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles

/**
 * Static composable contents used by the pin pad: fingerprint icon, delete key,
 * and the "restore code" / "enter password" corner texts.
 */
internal object PinPadViewComposableSingletons {
    /**
     * Sized to a fixed 40 dp square, and the tint replaces the drawable's own colours, so the icon
     * takes the primary elements colour whatever the asset contains.
     */
    internal val fingerprintIcon: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_fingerprint_24),
            contentDescription = "",
            modifier = Modifier.size(40.dp),
            colorFilter = ColorFilter.tint(CC.elements.primary)
        )
    }

    /**
     * Emits two sibling images with no wrapper, so the caller's layout places them; in an
     * overlapping container the cross, emitted second, draws over the background image and sits 8
     * dp in from the start edge.
     */
    internal val deleteKey: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.pin_enter_bg),
            contentDescription = "",
            colorFilter = ColorFilter.tint(CC.background.surface)
        )
        Image(
            painter = painterResource(R.drawable.pin_enter_cross),
            contentDescription = "",
            modifier = Modifier.padding(start = 8.dp),
            colorFilter = ColorFilter.tint(CC.text.primary)
        )
    }

    /**
     * Restore-code caption; shares its colour, alignment and style with enterPasswordText, so corner texts
     * look alike.
     */
    internal val restoreCodeText: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.settings_app_pin_pass_restore_code),
            color = CC.text.secondary,
            textAlign = TextAlign.Center,
            style = Styles.cellsComment
        )
    }

    /**
     * Enter-password caption, styled the same as restoreCodeText.
     */
    internal val enterPasswordText: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.settings_app_pin_pass_enter_pass),
            color = CC.text.secondary,
            textAlign = TextAlign.Center,
            style = Styles.cellsComment
        )
    }
}
