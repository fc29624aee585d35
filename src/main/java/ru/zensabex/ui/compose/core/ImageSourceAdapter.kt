/*
 * Converts an ImageSource into a Compose Painter during composition. Remote sources build a Coil
 * ImageRequest with crossfade, placeholder, cache policy, an optional size cap, empty headers and
 * an optional transformation, then remember an async painter. Resource sources become a solid
 * ColorPainter for color values, or painterResource otherwise. Bitmaps are wrapped directly, and
 * private builder extensions hold the placeholder and cache rules.
 */
package ru.zensabex.ui.compose.core

import android.util.TypedValue

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.core.content.ContextCompat

import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.transform.Transformation

import okhttp3.Headers

@Composable
fun ImageSource.toPainter(
    transformation: Transformation? = null,
    limitSize: Boolean = false
): Painter {
    return when (val source = this) {
        is ImageSource.Remote -> {
            val headers = Headers.Builder()
            val request = ImageRequest.Builder(LocalContext.current)
                .data(source.url)
                .let {
                    if (source.crossfade) {
                        it.crossfade(300)
                    } else {
                        it
                    }
                }
                .setPlaceholder(source.placeholder)
                .cache(source.cache)
            // The return value can be dropped because Coil's builder methods modify and return the
            // same builder instance.
            if (limitSize) {
                request.limitMaxSize()
            }

            request.headers(headers.build())
                .apply { if (transformation != null) transformations(transformation) }
                .build()
                .let { rememberAsyncImagePainter(it) }
        }

        is ImageSource.Res -> {
            val context = LocalContext.current
            val typedValue = TypedValue()
            // Resolving with reference following set to true means a color that points at another
            // color still reports a color type here.
            context.resources.getValue(source.resId, typedValue, true)
            // Color resources are drawn as a solid color painter
            if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT &&
                typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT
            ) {
                val colorValue = ContextCompat.getColor(context, source.resId)
                val color = Color(colorValue)
                ColorPainter(color)
            } else {
                painterResource(source.resId)
            }
        }

        is ImageSource.Bitmap -> {
            BitmapPainter(source.bitmap)
        }
    }
}

/**
 * Caps the requested image size at 1320 by 800 pixels, so large remote images are not decoded at
 * full resolution.
 */
fun ImageRequest.Builder.limitMaxSize(): ImageRequest.Builder {
    return size(
        width = 1320,
        height = 800
    )
}

private fun ImageRequest.Builder.setPlaceholder(
    @DrawableRes drawableResId: Int?
) : ImageRequest.Builder {
    // A null id leaves both placeholder and error unset; otherwise the same drawable serves for
    // both states.
    drawableResId ?: return this
    return placeholder(drawableResId)
        .error(drawableResId)
}


private fun ImageRequest.Builder.cache(enable: Boolean): ImageRequest.Builder {
    // One flag drives both memory and disk caching, so cache = false makes every load skip both
    // caches.
    val policy = if (enable) CachePolicy.ENABLED else CachePolicy.DISABLED
    return memoryCachePolicy(policy)
        .diskCachePolicy(policy)
}
