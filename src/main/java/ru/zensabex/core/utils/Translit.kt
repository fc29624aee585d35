/*
 * Turns Cyrillic text into Latin letters one character at a time through a table keyed by capital
 * letters.
 */
package ru.zensabex.core.utils

private val translit: Map<Char, String> = mapOf(
    'А' to "A", 'Б' to "B", 'В' to "V", 'Г' to "G",  'Д' to "D",
    'Е' to "E", 'Ё' to "JE", 'Ж' to "ZH", 'З' to "Z", 'И' to "I",
    'Й' to "Y", 'К' to "K", 'Л' to "L", 'М' to "M", 'Н' to "N",
    'О' to "O", 'П' to "P", 'Р' to "R", 'С' to "S", 'Т' to "T",
    'У' to "U", 'Ф' to "F", 'Х' to "KH", 'Ц' to "C", 'Ч' to "CH",
    'Ш' to "SH", 'Щ' to "JSH", 'Ъ' to "HH", 'Ы' to "IH", 'Ь' to "JH",
    'Э' to "EH", 'Ю' to "JU", 'Я' to "YA"
)

/**
 * Russian words can be written with latin letters according to this dict.
 */
fun String.transliterate(): String {
    return this
        .map { c ->
            val isUpperCase = c.isUpperCase()
            // The lookup uses the capital form, and the input's case then sets the case of the
            // whole result, so "Жук" gives "ZHuk"; characters missing from the table are copied
            // unchanged.
            translit[c.uppercaseChar()]
                ?.let { transliterated -> if (isUpperCase) transliterated else transliterated.lowercase() }
                ?: c.toString()
        }
        .joinToString("")
}
