package ru.zensabex.lk.domain.interactor.showcase

import org.joda.time.LocalDate

/** Варианты результата проверки перед покупкой **/
sealed class IntervalResult {
    /** Покупка возможна **/
    data object Purchase: IntervalResult()
    /** Еще не время **/
    data class LatePurchase(val buyFrom: LocalDate): IntervalResult()
}
