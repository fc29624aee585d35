package ru.zensabex.ui.views.structure

import ru.zensabex.core.domain.model.RealtyObject
import ru.zensabex.core.domain.model.StructureType
import ru.zensabex.core.domain.model.ValueStructureItem
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.core.domain.payment.Money

/**
 * Базовый класс отображаемого алемента ядра структуры
 */
sealed class StructureAdapterItems {

    /**
     * Процент по-умолчанию
     */
    open val percent: Double = 0.0

    /**
     * Тип элемента ядра структуры
     */
    abstract val type: StructureType

    /**
     * Флаг определяет нужно ли отобразить иконку для эмитентов
     */
    val showIcon: Boolean get() = type == StructureType.ISSUER

    /**
     * Свойства конкретного элемента
     * @param itemName наименование объекта
     * @param percent процент
     * @param itemUrl ссылка на логотип эмитента
     * @param type тип объекта
     * @param value сумма
     * @param inPercent флаг отображения в процентах или в рублях
     * @param newsId идентификатор новости
     * @param realtyObjects список объектов в недвижиости
     */
    data class ValueItem(
        val itemName: String,
        override val percent: Double,
        val itemUrl: String? = null,
        override val type: StructureType,
        val value: Money,
        val inPercent: Boolean,
        val newsId: NewsId? = null,
        val realtyObjects: List<RealtyObject>
    ) : StructureAdapterItems() {

        /**
         * Обогащает измерение ядра структуры ссылками на новости
         *
         * @param item Всё структуре ядра структуры (аля измерение)
         * @param type Тип элемента (эмитент/стратегия и т.д.)
         * @param news Отображение ссылок на новости по идентификатору элемента структуры
         */
        constructor(
            item: ValueStructureItem,
            type: StructureType,
            inPercent: Boolean,
            news: Map<String, NewsId>
        ) :
            this(
                itemName = item.name,
                percent = item.percent,
                itemUrl = if (type == StructureType.ISSUER) item.image else null,
                type = type,
                value = item.value,
                inPercent = inPercent,
                newsId = news[item.id ?: ""],
                realtyObjects = item.realtyObjects
            )
    }

    /**
     * Свойства для отображения нижней границы
     * @param itemsCount количество элементов списка за границей
     * @param percent сумма до границы
     * @param type тип элемента ядра структуры
     * @param value сумма
     * @param inPercent флаг отображения в процентах или в рублях
     */
    class StructureAdapterMore(
        val itemsCount: Int,
        override val percent: Double,
        override val type: StructureType,
        val value: Money = Money(),
        val inPercent: Boolean = true
    ) : StructureAdapterItems()
}
