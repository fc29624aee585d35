package com.elvevan.android.push_lite.analytics.data

/**
 * Системная информация для **push_lite** конфигурации.
 *
 * @property osName Имя Android-системы (формат `Android <BOARD>`).
 * @property osVersionMajor Мажорная версия ОС
 * @property osVersionMinor Минорная версия ОС
 * @property osVersionPatch Патч ОС
 * @property deviceName Имя устройства
 * @property deviceModel Модель устройства
 * @property pushServices Версии сервисов пушей
 * @property isDebuggable Debug-сборка приложения или нет
 * @property launcherName Имя лаунчера устройства
 * @property launcherVersion Версия лаунчера
 * @property libVersion Версия push-lite
 * @property libRustoreVersion Версия RuStore_lite (если есть)
 * @property libHuaweiVersion Версия HCM_lite (если есть)
 * @property networkType Тип сети
 * @property signalStrength Уровень сигнала сети
*/
data class SystemInfo(
    val osName: String,
    val osVersionMajor: Int,
    val osVersionMinor: Int,
    val osVersionPatch: Int,
    val deviceName: String,
    val deviceModel: String,
    val pushServices: Map<String, String>,
    val isDebuggable: Boolean?,
    val launcherName: String,
    val launcherVersion: String,
    val libVersion: String,
    val libRustoreVersion: String?,
    val libHuaweiVersion: String?,
    val networkType: String?,
    val signalStrength: String?
) {
    /**
     * empty() gives a placeholder with zero OS versions, empty strings, an empty push-service map
     * and null for every nullable field.
     */
    companion object {
        fun empty() = SystemInfo("", 0, 0, 0, "", "", emptyMap(), null, "", "", "", null, null, null, null)
    }
}
