/*
 * Serializable enum of three entry points: widget, chip or deeplink.
 */
package ru.zensabex.core.domain.model.alfa_wealth

import java.io.Serializable

enum class AlfaWealthEntryPoint : Serializable {
    WIDGET, CHIP, DEEPLINK,
}
