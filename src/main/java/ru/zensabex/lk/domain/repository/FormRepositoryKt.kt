@file:JvmName("FormRepositoryKt")

package ru.zensabex.lk.domain.repository

import ru.zensabex.core.utils.digitsOnly

/**
 * Номер телефона.
 */
fun FormRepository.getPhone() = registrationForm.phone.value.digitsOnly().removePrefix("7")
