package ru.zensabex.lk.autocomplete.model

/**
 * One autocomplete variant: the suggested text and the text the user typed to get it.
 */
open class Suggestion(
    val suggest: String,
    val source: String = "",
)
