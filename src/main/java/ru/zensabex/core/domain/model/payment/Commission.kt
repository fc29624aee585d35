package ru.zensabex.core.domain.model.payment

import java.io.Serializable

/**
 * fee has no unit flag, so only feeText shows whether it is percent.
 */
class Commission(
    val fee: Double, // процент или фикс сумма
    val feeText: String // человеческое описание типа 1300₽ 10%
): Serializable
