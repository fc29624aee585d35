/*
 * Carries the created or changed autopayment and whether it was new to the success screen, and is
 * Serializable so it can travel in navigation arguments.
 */
package ru.zensabex.lk.presentation.success

import java.io.Serializable

import ru.zensabex.core.domain.model.autopayment.CreatedAutopayment
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId

class AutopaymentSuccessArgs(
    val autopay: CreatedAutopayment,
    val wasNew: Boolean,
): Serializable {

    val disclaimerId: DisclaimerId = DisclaimerId.Autopayment
}
