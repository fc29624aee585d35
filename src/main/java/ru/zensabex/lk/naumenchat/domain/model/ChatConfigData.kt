package ru.zensabex.lk.naumenchat.domain.model

import ru.weldalix.chat.chatsdk.chatapi.config.Config
import ru.weldalix.chat.chatsdk.chatapi.model.AuthData

/**
 * Данные для конфигурации для чата
 * @property authData Данные для авторизации в чате
 * @property appToken Идентификатор клиентского приложения, выданное администратором NChat.
 * @property appPushId Push id устройства
 */
data class ChatConfigData(
    val authData: AuthData,
    val appToken: String,
    val appPushId: String
) {
    /**
     * Конфигурация чата
     */
    val config: Config = getChatConfig()

    /**
     * Lists crmId, auth data, app token and push id. The shared config is left out of the string.
     */
    override fun toString(): String {
        return "crmId:= ${authData.crmId}," +
                " authData = ${authData.data}," +
                " appToken = $appToken,"+
                " appPushId = $appPushId"

    }
}
