/*
 * Converts the open-API showcase response into domain models. Each DFA entry becomes a short
 * showcase item, and the list is paired with the Android link.
 */
package ru.zensabex.lk.dfa.data.network.converter

import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.convertLocalDateTime
import ru.zensabex.data.open_model.DfaOpenDto
import ru.zensabex.data.open_model.GetShowcaseDfa200ResponseOpenDto
import ru.zensabex.lk.dfa.domain.model.DfaShowcaseInfo
import ru.zensabex.lk.dfa.domain.model.DfaShowcaseShort

internal fun GetShowcaseDfa200ResponseOpenDto.toModel(): DfaShowcaseInfo {
    val dfaList = dfa.map { it.toModel() }
    return DfaShowcaseInfo(
        list = dfaList,
        link = androidDfaUrl,
    )
}

internal fun DfaOpenDto.toModel(): DfaShowcaseShort {
    // The par value and the currency code together form Money, and the end date is parsed by
    // convertLocalDateTime. The rate amount is passed through as profit unchanged.
    return DfaShowcaseShort(
        title = title,
        icon = icon,
        currentAmount = Money(dfaParValue, Currency(dfaCurrency)),
        profit = dfaRateAmount,
        link = buyPlacementOneLink,
        endDate = convertLocalDateTime(dfaEndDate),
    )
}
