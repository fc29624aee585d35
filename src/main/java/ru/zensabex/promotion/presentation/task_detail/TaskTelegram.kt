/*
 * Pairs a phone number with a nick that defaults to empty.
 */
package ru.zensabex.promotion.presentation.task_detail

import ru.zensabex.core.domain.value_object.MobilePhone

data class TaskTelegram(
    val phone: MobilePhone,
    val nick: String = ""
)
