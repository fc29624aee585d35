/*
 * Serializable arguments for the cards screen that can ask it to open a new autopayment,
 * optionally tied to a product.
 */
package ru.zensabex.feature.settings.presentation.sub.cards

import java.io.Serializable
import ru.zensabex.core.domain.model.product.SpecProductId

class SettingsCardsArgs(
    val openNewAutopayment: Boolean = false,
    val specProductId: SpecProductId? = null
) : Serializable
