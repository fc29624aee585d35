package ru.zensabex.feature.settings.presentation.sub.app_settings

import java.io.Serializable

/** Аргументы настроек приложения */
class SettingsAppArgs(
    /** Показывать ли настройки push-уведомлений */
    val showPush: Boolean = false
) : Serializable
