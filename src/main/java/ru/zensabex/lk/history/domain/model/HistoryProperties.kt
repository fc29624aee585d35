package ru.zensabex.lk.history.domain.model

import java.io.Serializable

/**
 * Sorted by orderNumber, so bgColor comes from the lowest-numbered property. An empty list gives
 * showPictures true and bgColor null.
 */
class HistoryProperties(_properties: List<HistoryProperty>) : Serializable {

    /**
     * Свойства операции.
     */
    val properties: List<HistoryProperty> = _properties.sortedBy { it.orderNumber }

    /**
     * true, если все свойства содержат иконку.
     * false, если хотя бы одно свойство не содержит иконку.
     */
    val showPictures: Boolean = properties.all { it.icon != null }

    /**
     * Цвет фона подсказки.
     */
    val bgColor: String? = properties.firstOrNull()?.backgroundColor
}
