package ru.zensabex.data.open_model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property lacks a default value, so with default Json settings each key must be present
 * when decoding. Nullable properties still need their key but accept an explicit null. Date fields
 * such as minCalcDate stay raw strings and are not parsed here.
 */
@Serializable
@Suppress("EnumEntryName", "EnumNaming")
class DashboardProductOpenDto(
    /*Детальное изображение*/
    val imageDetail: String,
    /*Минимальная дата расчета функции доходности*/
    val minCalcDate: String,
    /*Код валюты*/
    val currency: Currency,
    /*Идентификатор продукта*/
    val id: Long,
    /*Тип продукта*/
    val type: String,
    /*Признак доступности эквайринга*/
    val acquiringEnabled: Boolean,
    /*Изображение*/
    val productImage: String,
    /*Ограничения типов профиля риска*/
    val productRisk: DashboardProductProductRiskOpenDto,
    /*Наименование*/
    val ptypeName: String,
    /*Цвет*/
    val color: String,
    /*Новый продукт*/
    val newProduct: Boolean,
    /*Только для квалифицированных*/
    val qualified: Boolean,
    /*Перечень доступных сумм инвестиций*/
    val minAmounts: List<MoneyAmountOpenDto>,
    /*Краткое описание*/
    val shortDescription: String,
    /*Доступность графика*/
    val chartAvailable: Boolean,
    /*Срок жизни продукта*/
    val lifeDuration: Double?,
    /*Допустимые типы заявок*/
    val allowedRequestTypes: List<String>?,
    /*Настройки раздела рекламных материалов*/
    val adInfo: DashboardProductAdInfoOpenDto?,
    /*Описание*/
    val ptypeDescription: String?,
    /*Признак необходимости автоплатежа в воронке*/
    val needFunnelAutopayment: Boolean?,
    /*Количество месяцев назад для графика*/
    val navMonthsAgo: Long?,
    /*Вопросы на странице услуги*/
    val faqs: List<DashboardProductFaqOpenDto>?,
    /*Признак необходимости регистрации рекуррентного платежа*/
    val needAutopaymentByRec: Boolean?,
    /*класс активов*/
    val assetClass: String?,
    /*Доли фондов состава индексного продукта*/
    val share: DashboardProductShareOpenDto?,
    /*Максимальная дата расчета функции доходности*/
    val maxCalcDate: String?,
    /*Ссылка на правила по продукту*/
    val ruleUrl: String?,
    /*Тип фонда*/
    val fundType: FundType?,
    /*Описание минимальной суммы инвестирования*/
    val minsumDescription: String?,
    /*Текущая доходность*/
    val yield: Double?,
    /*Тарифы фонда*/
    val fundTariffs: List<DashboardProductFundTariffOpenDto>?,
    /*Признак сформированности фонда*/
    val fundFormed: Boolean?,
    /*Изображение web*/
    val imageWeb: String?,
    /*Признак ввода без комиссии эквайринга*/
    val removeAcquiringCommission: Boolean?,
    /*признак подключения к автоплатежу*/
    val autoPaymentAllowed: Boolean?,
    /*Расширенное описание для уровня риска*/
    val riskDescription: String?,
    /*Изображение маленькое*/
    val imageSmall: String?,
    /*Короткое название*/
    val shortName: String?,
    /*ИД фонда*/
    val fundId: Long?,
    /*ИД стратегии*/
    val strategyId: Long?,
    /*признак изменяемости суммы*/
    val changeableAmount: Boolean?,
    /*Ссылка на видео*/
    val videoUrl: String?,
    /*Дополнительная информация к блоку доходность*/
    val yieldHint: String?,
    /*Горизонт доходности*/
    val yieldHorizon: String?,
    /*Альтернативное описание доходности*/
    val yieldAlt: String?,
    /*Описание срока*/
    val termDescription: String?,
    /*Признак комиссии при пополнении через СБП*/
    val commissionSbp: Boolean?,
    /*ISIN продукта*/
    val isin: String?,
    /*Наименование для мобильного приложения*/
    val mobileName: String?,
    /*Наименование*/
    val name: String?,
    /*Рекомендуемая сумма инвестиций*/
    val recommendedAmount: MoneyAmountOpenDto?,
    /*Информация о менеджере продукта*/
    val manager: DashboardProductManagerV2OpenDto?,
    /*Контейнер с диапазонами дат для различных периодов*/
    val filterDates: DashboardProductFilterDatesOpenDto?,
    /*Срок*/
    val term: String?,
    /*Перечень доступных сумм пополнения*/
    val replenishMinAmounts: List<MoneyAmountOpenDto>?,
    /*Изображение*/
    val image: String?,
) {
    // Entries have no @SerialName, so kotlinx.serialization writes and reads each entry by its
    // Kotlin name, not by value. Renaming an entry changes the wire format.
    @Suppress("EnumEntryName")
    @Serializable
    enum class Currency(val value: String) {
        /**
         * Each entry name equals its value, so name-based encoding and value give the same text. A
         * code not listed here makes decoding fail.
         */
        RUB("RUB"),
        USD("USD"),
        EUR("EUR"),
        GBP("GBP"),
        CNY("CNY"),
        JPY("JPY"),
        CHF("CHF"),
        SEK("SEK"),
        AUD("AUD"),
        CAD("CAD"),
        DKK("DKK"),
        TRY("TRY"),
        PLN("PLN"),
        ILS("ILS"),
        HKD("HKD"),
        ZAR("ZAR"),
        TWD("TWD")
    }

    // The @SerialName annotations fix the wire strings, so entries can be renamed without changing
    // the JSON. The value property is not used by the serializer.
    @Serializable
    enum class FundType(val value: String) {

        @SerialName("OPENED") @Suppress("LocalVariableName") OPENED("OPENED"),
        @SerialName("CLOSED") @Suppress("LocalVariableName") CLOSED("CLOSED")
    }
}
