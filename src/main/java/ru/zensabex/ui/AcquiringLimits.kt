package ru.zensabex.ui

import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.LL

/**
 * The most a card (acquiring) payment may take, in roubles, read from the texts' digit string
 * ("5000000" is 5,000,000).
 */
fun LL.getAcquiringMaxAmount(): Money = Money(acquiring_max_value.toDouble())
