package ru.zensabex.core.domain.value_object

import java.io.Serializable

import ru.zensabex.core.utils.digitsOnly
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

/**
 * Создает номер телефона из произвольной строки.
 *
 * @param raw исходная строка, содержащая номер телефона (как минимум 10 десятичных цифр).
 *
 * @return экземпляр номера телефона или null, если входная строка имеет неправильный формат.
 */
fun createMobilePhone(raw: String): MobilePhone? {
    // "+7" is removed anywhere in the string. Only the last ten digits are kept, so "8 900 111 22
    // 33" becomes 9001112233. Returns null when fewer than ten digits remain.
    return raw
        .replace("+7", "")
        .digitsOnly()
        .takeIf { it.length >= 10 }
        ?.let {
            val canonical = it.substring(it.length - 10, it.length)
            MobilePhone(canonical)
        }
}

/**
 * Создает номер телефона из произвольной строки.
 *
 * @param raw исходная строка, содержащая номер телефона (как минимум 10 десятичных цифр).
 *
 * @throws InvalidPhoneException при неправильном формате строки.
 */
fun createMobilePhoneOrThrow(raw: String): MobilePhone {
    // The exception carries the raw input, not the stripped digits.
    return createMobilePhone(raw) ?: throw InvalidPhoneException(raw)
}
