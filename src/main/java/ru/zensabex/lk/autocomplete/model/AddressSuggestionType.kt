/*
 * Address levels from region down to house, each carrying a lowercase bound string.
 */
package ru.zensabex.lk.autocomplete.model

enum class AddressSuggestionType(val bound: String) {
    Region("region"),
    Area("area"),
    City("city"),
    Settlement("settlement"),
    Street("street"),
    House("house")
}
