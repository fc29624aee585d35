/*
 * Glide request listener that forwards a drawable load's outcome to optional callbacks: success
 * reports the loaded drawable's intrinsic width and height, and failure reports no details.
 */
package ru.zensabex.ui.utils

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class DrawableRequestListener(
    private val onSuccess: ((Pair<Int, Int>) -> Unit)? = null,
    private val onError: (() -> Unit)? = null
) : RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        onError?.invoke()
        // Returning false lets Glide carry on and hand the failure to the target, so any error
        // placeholder is still shown.
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        // The size is given as width to height. Either value is -1 for drawables with no intrinsic
        // size.
        onSuccess?.invoke(resource.intrinsicWidth to resource.intrinsicHeight)
        return false
    }
}
