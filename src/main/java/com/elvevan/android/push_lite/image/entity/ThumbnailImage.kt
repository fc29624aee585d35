/*
 * Represents a notification small icon either as an IconCompat object or as a drawable resource
 * id.
 */
package com.elvevan.android.push_lite.image.entity

import androidx.core.graphics.drawable.IconCompat

sealed class ThumbnailImage {

    data class ThumbnailIconCompat(val iconCompat: IconCompat) : ThumbnailImage()

    data class ThumbnailIconId(val iconRes: Int) : ThumbnailImage()

}
