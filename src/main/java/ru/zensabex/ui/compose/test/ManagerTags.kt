/*
 * Identifier strings for an estimate description and a star line image.
 */
package ru.zensabex.ui.compose.test

object ManagerTags {
    const val EstimateDescription = "Estimate_Description"
    const val StarLineImage = "Star_Line_Image"
}
