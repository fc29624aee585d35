package ru.zensabex.lk.presentation.risk

/**
 * Equality here decides what viewState emits; phoneNumber is raw input, validated only on button
 * click.
 */
data class RiskEnterPhoneViewState(
    /** * Флаг указывает короткий режим или полный. */
    val isShortMode: Boolean,

    /** * Номер телефона. */
    val phoneNumber: String
)
