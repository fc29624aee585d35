package ru.zensabex.core.domain.model

import ru.zensabex.core.domain.payment.Money

data class ValueStructureItem(
    override val id: String?,
    override val name: String,
    override val image: String?,
    val isin: String?,
    val value: Money,
    val percent: Double,
    // Список объектов недвижимости
    val realtyObjects: List<RealtyObject>
) : StructureItem() {
    /**
     * Приведение к диапазону 0..100 для рисования
     *
     * @param maxValue Значение для приведения
     * @return Приведенное значение
     */
    fun getDrawablePercent(maxValue: Double?): Double = when (maxValue) {
        // Null or zero max returns percent unchanged and avoids division by zero. Example: percent
        // 25, max 50 gives 50.
        null, 0.0 -> percent
        else -> percent / maxValue * 100
    }
}
