/*
 * Serializable launch options: showSkip sets the skip button's visibility, and instantScan goes to
 * the view model.
 */
package ru.zensabex.passport_scanner.camera

import java.io.Serializable

data class PassportScannerArgs(
    val showSkip: Boolean,
    val instantScan: Boolean,
) : Serializable
