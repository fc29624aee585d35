/*
 * Holds fixed app and OS identifiers, plus a readable device name built from the build
 * manufacturer and model on first access.
 */
package ru.zensabex.lk.presentation.utils

import android.os.Build
import java.util.Locale

object DeviceInfo {

    val name by lazy {
        getDeviceName()
    }

    const val appId: String = "ru.zensabex.lk"
    const val os: String = "ANDROID"

    private fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        val locale = Locale.getDefault()
        // Keeps the maker from appearing twice: manufacturer "acme" with model "acme x1" gives
        // "ACME X1", while model "X1" gives "ACME X1" too.
        return if (model.lowercase(locale).startsWith(manufacturer.lowercase(locale))) {
            capitalize(model)
        } else {
            capitalize(manufacturer) + " " + model
        }
    }

    // Uppercases the whole string unless it already starts with an uppercase letter
    private fun capitalize(str: String): String {
        if (str.isEmpty()) {
            return str
        }
        if (!Character.isUpperCase(str.first())) {
            return str.uppercase(Locale.getDefault())
        }
        return str
    }
}
