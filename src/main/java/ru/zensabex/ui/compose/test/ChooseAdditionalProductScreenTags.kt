/*
 * A single string identifier for a main view, held in one object.
 */
package ru.zensabex.ui.compose.test

object ChooseAdditionalProductScreenTags {

    const val MAIN_VIEW = "main_view"
}
