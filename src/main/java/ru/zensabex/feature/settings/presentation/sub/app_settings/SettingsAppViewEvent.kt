package ru.zensabex.feature.settings.presentation.sub.app_settings

/**
 * Events for the app settings view. Sealed, so an exhaustive when must handle every subtype,
 * either with one OpenAuthFor branch or with its four cases.
 */
sealed class SettingsAppViewEvent {

    /** Показать уведомление Pro для главного экрана */
    object ShowProNoticeMain : SettingsAppViewEvent()

    /** Показать уведомление Pro для экрана преимуществ */
    object ShowProNoticeBenefits : SettingsAppViewEvent()

    /** Применить настройку показа приватного контента */
    data class ApplySecure(val showPrivateContent: Boolean) : SettingsAppViewEvent()

    /** Желание сменить пароль нажато */
    object ChangePassword : SettingsAppViewEvent()

    /** Запросить разрешение уведомлений */
    object RequestPushPermission : SettingsAppViewEvent()

    /** Отключить вход по отпечатку */
    object DisableFingerPrint : SettingsAppViewEvent()

    /** Отключить пин-код */
    object DisablePin : SettingsAppViewEvent()

    /** Уведомить об отключении пушей в настройках системы на устройстве */
    object PushesSystemDisabled : SettingsAppViewEvent()

    /**
     * Requests that first open authentication. Being sealed, a when over these must cover all
     * four.
     */
    sealed class OpenAuthFor: SettingsAppViewEvent() {
        /** Запросить смену логина пользователя */
        object ChangeLogin : OpenAuthFor()
        /** Запросить смену пин кода */
        object ChangePin : OpenAuthFor()
        /** Запросить сброс отпечатка */
        object ResetFinger : OpenAuthFor()
        /** Запросить установку пинкода и отпечатка */
        object SetPinAndFinger : OpenAuthFor()
    }
}
