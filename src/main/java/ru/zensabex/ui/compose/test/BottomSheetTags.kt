/*
 * String identifiers for bottom sheet parts and an animated bottom navigation item, held in one
 * object.
 */
package ru.zensabex.ui.compose.test

object BottomSheetTags {
    const val baseBottomSheet = "base_bottom_sheet"
    const val closeIconSheet = "close_icon_sheet"
    const val titleSheet = "title_sheet"
    const val textContentSheet = "text_content_sheet"
    const val animatedBottomNavItem = "animated_bottom_nav_item"
}
