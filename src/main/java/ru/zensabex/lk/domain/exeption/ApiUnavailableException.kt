/*
 * Declares a domain error that carries a TechAlert and uses its text as the message.
 */
package ru.zensabex.lk.domain.exeption

import ru.zensabex.core.domain.DomainException
import ru.zensabex.core.domain.model.TechAlert

class ApiUnavailableException(
    val alert: TechAlert
) : DomainException(alert.text)
