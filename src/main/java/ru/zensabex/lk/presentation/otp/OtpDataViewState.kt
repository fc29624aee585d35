/*
 * Carries the screen's input values; only phone has a default, so disclaimer and secureAction must
 * be passed, disclaimer possibly as null.
 */
package ru.zensabex.lk.presentation.otp

import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.value_object.MobilePhone

data class OtpDataViewState(
    val phone: MobilePhone? = null,

    val disclaimer: DisclaimerId?,

    val secureAction: SecureAction,
)
