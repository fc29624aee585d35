/*
 * A one-off command telling the screen to install the APK at a Uri.
 */
package ru.zensabex.lk.presentation.self_update

import android.net.Uri

sealed class SelfUpdateViewEvent {
    class Install(val uri: Uri): SelfUpdateViewEvent()
}
