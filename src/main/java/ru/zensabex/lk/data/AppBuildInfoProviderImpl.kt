/*
 * Builds one AppBuildInfo when the provider is constructed, pairing a fixed version name and code
 * with the OS release and a readable device name, then returns that same instance on every read.
 */
package ru.zensabex.lk.data

import android.os.Build

class AppBuildInfoProviderImpl : AppBuildInfoProvider {

    private val info: AppBuildInfo =
        AppBuildInfo(
            "2.110.1",
            13575,
            android.os.Build.VERSION.RELEASE,
            getDeviceName()
        )

    override val appBuildInfo: AppBuildInfo get() = info

    private fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // The startsWith check is case-sensitive, and a model that already begins with the
        // manufacturer is used alone, so "Acme" with "Acme X1" gives "Acme X1" rather than "Acme
        // Acme X1".
        return if (model.startsWith(manufacturer)) capitalizeWords(model) else capitalizeWords(
            manufacturer
        ) + " " + model
    }

    private fun capitalizeWords(s: String): String {
        val words = s.split("\\s".toRegex()).toTypedArray()
        return words.joinToString(" ") { word ->
            if (word.isNotEmpty()) {
                // Only the first letter is raised; the rest of the word keeps its case.
                word[0].uppercaseChar() + word.substring(1)
            } else {
                word
            }
        }
    }
}
