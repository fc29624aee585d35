package ru.zensabex.lk.naumenchat.domain.model

import java.io.Serializable

/**
 * Статус работы чата.
 * @property isWorking true - в данное время чатом можно пользоваться, false - в данное время чатом пользоваться нельзя.
 * @property text Текст, содержащий информацию о статусе работы чата.
 */
data class ChatWorkingStatus(
    val isWorking: Boolean,
    val text: String
) : Serializable
