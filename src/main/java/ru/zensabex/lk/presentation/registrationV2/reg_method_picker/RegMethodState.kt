/*
 * By default both method flags are false and the product is null, so a fresh state offers no
 * method.
 */
package ru.zensabex.lk.presentation.registrationV2.reg_method_picker

import ru.zensabex.core.domain.model.registration.PresignProduct

data class RegMethodState(
    val alfaIdAvailable: Boolean = false,
    val digitalAvailable: Boolean = false,
    val product: PresignProduct? = null
)
