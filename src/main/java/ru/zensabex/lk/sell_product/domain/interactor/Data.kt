package ru.zensabex.lk.sell_product.domain.interactor

import ru.zensabex.core.domain.model.fund.FundAccount
import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.core.domain.payment.Money

/**
 * Sale figures for one fund account. maxAmount is maxPies times piePrice, e.g. 10 units at 150.0
 * give 1500.0.
 */
class Data(
    val shortClientProduct: ShortClientProduct,
    val piePrice: Double, // цена пая
    val maxAmount: Money, // максимальная сумма
    val maxPies: Double, // максимальное количество паев для погашения
    val beforeCommissionPies: Double, // сумма к продаже
    val beforeCommissionMoney: Money, // сумма до выплаты вознаграждения
    val commissionMoney: Money, // сумма вознаграждения УК
    val ndfl: Money, // сумма НДФЛ
    val account: FundAccount
)
