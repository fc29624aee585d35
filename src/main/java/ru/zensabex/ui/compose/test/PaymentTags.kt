/*
 * Identifier strings for a QR image and its text, nested under PaymentTags.QR.
 */
package ru.zensabex.ui.compose.test

object PaymentTags {

    object QR {
        const val QRImage = "QR_Image"
        const val QRText = "QR_Text"
    }
}
