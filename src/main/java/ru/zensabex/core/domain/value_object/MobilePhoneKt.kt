@file:JvmName("MobilePhoneKt")

package ru.zensabex.core.domain.value_object

import ru.zensabex.core.utils.digitsOnly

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
