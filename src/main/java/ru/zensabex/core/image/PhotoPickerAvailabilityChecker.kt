/*
 * Reports whether the system photo picker is usable: true from API 33 (TIRAMISU) up.
 */
package ru.zensabex.core.image

import android.os.Build

object PhotoPickerAvailabilityChecker {
    fun isPhotoPickerAvailable(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    }
}
