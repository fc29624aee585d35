/*
 * Activity result contract that opens an image picker and returns the chosen image's Uri, or null
 * when the user cancels or no Uri comes back.
 */
package ru.zensabex.core.image

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract

private const val MIME_TYPE_IMAGE = "image/*"

class PickSinglePhotoContract : ActivityResultContract<Void?, Uri?>() {

    override fun createIntent(context: Context, input: Void?) =
        if (PhotoPickerAvailabilityChecker.isPhotoPickerAvailable()) {
            Intent(Intent(MediaStore.ACTION_PICK_IMAGES).apply { setType(MIME_TYPE_IMAGE) })
        } else {
            Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        }

    override fun parseResult(resultCode: Int, intent: Intent?) = if (resultCode == Activity.RESULT_OK) {
        intent?.data
    } else {
        null
    }
}
