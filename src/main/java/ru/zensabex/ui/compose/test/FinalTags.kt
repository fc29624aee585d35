/*
 * Nested objects locating image and info identifiers for a successful payment.
 */
package ru.zensabex.ui.compose.test

object FinalTags {

    object Payment {

        object Success {
            const val ImageFinal = "Image_Final"
            const val InfoFinal = "Info_Final"
        }
    }
}
