package ru.zensabex.lk.position.domain.model.assets

import java.io.Serializable

import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money

/**
 * Детализация сумм по позиции
 */
public data class Detail(
    val type: DetailType?,
    val name: String?,
    val purchaseAmount: Money?, // суммы закрытых позиций на начало торгового дня
    val currentAmount: Money?, // суммы открытых позиций на начало торгового дня
    val gain: Money?, // доходы, реализованные по закрытым позициям на начало торг. дня
    val count: Double?, // для торгуемой позиции - количество ЦБ, для прочей - нет
    // позиция по валюте
    val detailsByCurrency: Map<Currency, PositionByCurrency>,
): Serializable {

    /**
     * Получить сумму закрытых позиций в валюте
     */
    public fun getPurchaseAmountByCurrency(currency: Currency): Money? {
        // детали по текущей валюте
        val detailByCurrency = detailsByCurrency[currency]

        // Falls back to the overall purchaseAmount when the currency has no entry or its
        // purchaseAmount is null. For example, with no USD entry this returns purchaseAmount.
        return detailByCurrency?.purchaseAmount ?: purchaseAmount
    }

    /**
     * Получить сумму открытых позиций в валюте
     */
    public fun getCurrentAmountByCurrency(currency: Currency): Money? {
        // детали по текущей валюте
        val detailByCurrency = detailsByCurrency[currency]

        // Same fallback applies: an entry whose currentAmount is null still yields the overall
        // currentAmount.
        return detailByCurrency?.currentAmount ?: currentAmount
    }
}
