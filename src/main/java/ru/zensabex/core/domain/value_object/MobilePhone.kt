package ru.zensabex.core.domain.value_object

import java.io.Serializable

import ru.zensabex.core.utils.distinctChar

/**
 * Номер телефона
 */
class MobilePhone(
    val canonical: String
) : Serializable {

    init {
        // Canonical form is exactly ten digits with no country prefix.
        var valid = canonical.length == 10
        if (valid) {
            for (ch in canonical) {
                if (!ch.isDigit()) {
                    valid = false
                    break
                }
            }
        }
        if (!valid) {
            throw InvalidPhoneException(canonical)
        }
    }

    /**
     * Определяет, что телефон нереален.
     */
    val isDummy: Boolean
        get() {
            // например  9000000000, +79555555555, 9666666666
            if (canonical.substring(1).distinctChar().size == 1 && canonical.substring(1).distinctChar() != listOf('9')) {
                return true
            }
            // Ascending and descending digit runs are treated as placeholder numbers.
            if (canonical.endsWith("123456789"))
                return true
            if (canonical.endsWith("987654321"))
                return true
            return false
        }

    /**
     * Форматирует номер телефона в соответствии с заданным [pattern].
     */
    fun toString(pattern: String): String {
        // Each '_' consumes the next digit. A pattern with more than ten underscores runs past the
        // end and throws.
        var charIdx = 0
        return pattern.map {
            if (it == '_')
                canonical[charIdx++]
            else
                it
        }.joinToString("")
    }

    override fun toString(): String {
        // Ten underscores. For example, 9001112233 gives "+7 (900) 111-22-33".
        return toString("+7 (___) ___-__-__")
    }

    override fun equals(other: Any?): Boolean {
        return (other as? MobilePhone)?.canonical == this.canonical
    }

    override fun hashCode(): Int {
        return canonical.hashCode()
    }
}
