/*
 * Describes where an image comes from as one of three serializable variants: an in-memory bitmap,
 * a remote URL with optional drawables and cache and crossfade flags, or a drawable resource.
 */
package ru.zensabex.ui.compose.core

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.ImageBitmap

import java.io.Serializable

sealed class ImageSource : Serializable {
    data class Bitmap(
        val bitmap: ImageBitmap
    ) : ImageSource()

    data class Remote(
        val url: String,
        @DrawableRes val placeholder: Int? = null,
        @DrawableRes val error: Int? = null,
        val cache: Boolean = true,
        val crossfade: Boolean = true
    ) : ImageSource()

    data class Res(@DrawableRes val resId: Int) : ImageSource()

    companion object {
        fun remoteOrPlaceholder(
            image: String? = null,
            @DrawableRes placeholder: Int,
            @DrawableRes error: Int? = null
        ): ImageSource {
            // A null or empty image string yields Res(placeholder), so the placeholder drawable
            // shows without any network request.
            return if (!image.isNullOrEmpty()) {
                Remote(image, placeholder, error)
            } else {
                Res(placeholder)
            }
        }
    }
}
