/*
 * Thrown to hand callers the extra web verification they must complete before continuing.
 */
package ru.zensabex.third_part_authorization.domain.action

import ru.zensabex.core.domain.DomainException

class AdditionalWebVerificationRequired(
    val verificator: ThirdPartVerificationAction.AdditionalWebVerification
) : DomainException(
    errorMessage = "Нужна дополнительная проверка"
)
