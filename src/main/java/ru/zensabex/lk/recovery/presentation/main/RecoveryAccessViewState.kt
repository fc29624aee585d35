/*
 * Holds the two-step access recovery form, with the phone on step 0 and the passport after it, and
 * decides from the current step's parsed field whether Next is allowed.
 */
package ru.zensabex.lk.recovery.presentation.main

import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.core.domain.value_object.createMobilePhone
import ru.zensabex.core.domain.value_object.PassportId

data class RecoveryAccessViewState(
    val step: Int = 0,
    val phoneStr: String = "",
    val passportStr: String = ""
) {
    val isFirst = step == 0
    val mobilePhone: MobilePhone?
        get() = createMobilePhone(phoneStr)
    val passportId: PassportId?
        get() = PassportId.create(passportStr)

    /**
     * Any step other than 0 checks the passport, and a null parse result keeps Next disabled.
     */
    fun isNextEnabled() = if(isFirst) {
        mobilePhone != null
    } else {
        passportId != null
    }
}
