/*
 * Profile identifiers. Main_View differs from another object's main_view only by case.
 */
package ru.zensabex.ui.compose.test

object ProfileTags {

    const val MainView = "Main_View"
    const val ProfileBarName = "Profile_Bar_Name"
}
