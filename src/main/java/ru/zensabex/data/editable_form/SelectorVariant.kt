/*
 * Enumerates selector options whose string values equal their names; of does a linear,
 * case-sensitive match and returns null for unknown strings.
 */
package ru.zensabex.data.editable_form

enum class SelectorVariant(val value: String) {
    OTHER("OTHER"),
    FOREIGN("FOREIGN"),
    FOREIGN_RELATIVE("FOREIGN_RELATIVE"),
    PUBLIC_FACE("PUBLIC_FACE"),
    FOREIGN_PUBLIC_FACE("FOREIGN_PUBLIC_FACE"),
    OFFICIAL("OFFICIAL"),
    OFFICIAL_RELATIVE("OFFICIAL_RELATIVE"),
    ;
    companion object{

        fun of(value: String): SelectorVariant? = values()
            .firstOrNull { it.value == value }
    }
}
