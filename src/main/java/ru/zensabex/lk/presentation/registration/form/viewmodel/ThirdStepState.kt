/*
 * Holds the state of the third registration step: the chosen product, its address form, its action
 * buttons and three display flags.
 */
package ru.zensabex.lk.presentation.registration.form.viewmodel

import ru.zensabex.core.domain.model.registration.PresignProduct
import ru.zensabex.lk.presentation.registration.form.fields.AddressFormState
import ru.zensabex.lk.presentation.registration.form.fields.RegButtonsFieldState

data class ThirdStepState(
    val product: PresignProduct,
    val fieldState: AddressFormState,
    val actionState: RegButtonsFieldState,
    val isTrusted: Boolean = false,
    val showAlfaIdBanner: Boolean = false,
    val isShaked: Boolean = false,
)
