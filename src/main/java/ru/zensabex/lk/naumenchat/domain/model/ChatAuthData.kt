package ru.zensabex.lk.naumenchat.domain.model

/**
 * Данные для авторизации в чате
 */
class ChatAuthData(
    /**
     * Идентификатор пользователя, созданного для CRM системы
     */
    val crmId: String,
    /**
     * Push id для оповещения о событиях в чате
     */
    val appPushId: String,
    /**
     * Версия приложения
     */
    val appVersion: String,
    /**
     * Версия API Android api
     */
    val sdkVersion: Int,
    /**
     * Логин синхронизированного пользователя
     */
    val login: String,
    /**
     * Тип мобильного устройства
     */
    val model: String,
    /**
     * номер устройства, записанный в сим карте
     */
    val phone: String?
) {
    /**
     * Fixed for every instance, whatever the constructor arguments are.
     */
    val appToken = "mk-android"
    private val platform: String

    val mapParams: Map<String, String>

    /**
     * mapParams is built once here. The "caller" key exists only when phone is non-null. For
     * example, sdkVersion 30 gives platform "Android, 30 api".
     */
    init {
        this.platform = "Android, $sdkVersion api"
        val params = HashMap<String, String>()
        params["login"] = login
        params["platform"] = platform
        params["model"] = model
        params["version"] = appVersion
        phone?.let {
            params["caller"] = it
        }
        mapParams = params
    }
}
