package ru.zensabex.ui.compose.components.carousel

/** A person in the carousel: the photo's address and the name under it. */
data class PersonCarouselItem(
    val image: String,
    val name: String,
)
