/*
 * Identifier strings for a call order title and image.
 */
package ru.zensabex.ui.compose.test

object ShowsaseDetailTags {

    const val CallOrderTitle = "Call_Order_Title"
    const val CallOrderImage = "Call_Order_Image"
}
