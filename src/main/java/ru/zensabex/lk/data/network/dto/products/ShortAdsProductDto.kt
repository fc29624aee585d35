package ru.zensabex.lk.data.network.dto.products

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.assets.AdsAssetClass
import ru.zensabex.core.domain.model.product.AdsId
import ru.zensabex.core.domain.model.product.ColoredImage
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.product.HorizonYield
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.model.product.StrategyId
import ru.zensabex.core.domain.model.product.Yield
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.ceil
import ru.zensabex.core.utils.orZero
import ru.zensabex.core.utils.takeNotBlank
import ru.zensabex.data.Dto
import ru.zensabex.data.convertError
import ru.zensabex.data.convertId
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.getNotNull
import ru.zensabex.data.getValidColor
import ru.zensabex.data.safeConvertList
import ru.zensabex.data.dto.FundTypableProduct
import ru.zensabex.data.dto.MoneyDto
import ru.zensabex.data.dto.convertFundType
import ru.zensabex.data.dto.convertStrategyType
import ru.zensabex.data.dto.dashboard.ValueStructureItemDto
import ru.zensabex.data.dto.toColor
import ru.zensabex.lk.data.network.dto.products.detail.HorizonYieldDto
import ru.zensabex.lk.data.network.dto.products.detail.ProductRiskDto
import ru.zensabex.lk.data.utils.convertProductOperations

/** DTO краткой информации об инвестиционном продукте для рекламной кампании. */
@Serializable
class ShortAdsProductDto(

    /** Идентификатор рекламной кампании, для которой предоставляется информация. */
    private var id: Long = 0L,

    /** Надпись на главном экране на карточке продукта. */
    private var yieldAlt: String? = null,

    /** Валюта. */
    private var currency: String? = null,

    /** Дата, когда была установлена доходность. */
    private var productDate: String? = null,

    /** Короткое название продукта. */
    private var mobileName: String? = null,

    /** HEX-код цвета. */
    @SerialName("color") private var adsColor: String? = null,

    /** HEX-код цвета. */
    private var colorShowcase: String? = null,

    /** Краткое описание продукта. */
    private var shortDescription: String? = null,

    /** Идентификатор фонда, соответствующего рекламной кампании. */
    private var fundId: Long? = null,

    /** Доходность. */
    @SerialName("yield") private var yieldValue: Double? = null,

    /** Минимальные суммы. */
    private val minAmounts: List<MoneyDto> = emptyList(),

    /** Продукт внешнего управления поддерживает операции через эквайринг. */
    @SerialName("acquiringEnabled") private var isAcquiringEnabled: Boolean = false,

    /** Идентификатор стратегии, соответствующей рекламной кампании. */
    private var strategyId: Long? = null,

    /** Вид доверительного управления. */
    private var businessType: String? = null,

    /**@see FundTypableProduct.fundType. */
    override val fundType: String? = null,

    /** Разрешённые типы заявок. */
    private var allowedRequestTypes: Set<String>? = null,

    /** Идентификатор базовой стратегии. */
    private var linkedStrategyId: Long? = null,

    /** Вид программы внешнего управления. */
    private var strategyKind: String? = null,

    /** Признак квалифицированности. */
    private var qualified: Boolean = false,

    /** Класс актива. */
    private var assetClass: String? = null,

    /** Информация о риске продукта внешнего управления. */
    private var productRisk: ProductRiskDto? = null,

    /** Доходность по горизонтам. */
    private val yieldHorizons: List<HorizonYieldDto> = emptyList(),

    /** Изображение продукта. */
    private var productImage: String? = null,

    /** Признак, указывающий на необходимость заполнять данные об открытом счёте в организации
     * в процессе открытия продукта инвестиционного предложения. */
    private var needBankAccount: Boolean? = null,

    /** Признак, указывающий на то что продукт "Новый". */
    private var newProduct: Boolean = false,

    /** Эмитенты. */
    private var issuers: List<ValueStructureItemDto>? = null
) : Dto<ShortAdsProduct>, FundTypableProduct {

    override fun convert(): ShortAdsProduct {
        val id = AdsId(getNotNull(id, "AdvertisementProduct", "id"))
        // Either fundId or strategyId must yield an identifier. With neither, conversion stops
        // here, before any other field is read.
        val productId = convertId(fundId, strategyId) ?: convertError("invalid product identifier")
        val itemType = convertType(productId)
        // Horizons are built before the yield because a capital product's yield is the maximum
        // horizon yield rather than yieldValue.
        val horizons = itemType.getHorizons()
        return ShortAdsProduct(
            id = id,
            yieldInfo = itemType.getYield(horizons),
            type = itemType,
            productDate = productDate?.convertLocalDate(),
            isAcquiringEnabled = getNotNull(isAcquiringEnabled, "AdvertisementProduct", "isAcquiringEnabled"),
            identifier = getNotNull(productId, "AdvertisementProduct", "identifier"),
            displayName = mobileName.orEmpty(),
            shortDescription = getNotNull(shortDescription, "AdvertisementProduct", "shortDescription"),
            minAmounts = minAmounts.map { it.convert().ceil() },
            qualified = qualified,
            availableOperations = convertProductOperations(allowedRequestTypes, false),
            assetClass = assetClass?.convertAssetClass(),
            image = productImage.takeNotBlank()?.let { ColoredImage(it, (adsColor ?: colorShowcase).getValidColor().toColor()) },
            risk = productRisk?.convert(),
            currency = convertCurrency(),
            needBankAccount = needBankAccount ?: false,
            isNewProduct = newProduct,
            issuers = issuers.safeConvertList()
        )
    }

    /** Конвертирует доходность от продукта для вывода в рекламной кампании. */
    private fun EnlargedType.getYield(horizons: List<HorizonYield>) = Yield(
        value = if (isMyCapital) horizons.maxOf { it.yieldValue } else yieldValue.orZero(),
        text = yieldAlt,
        type = this,
        currency = convertCurrency()
    )

    /** Конвертирует доходность горизонтов для вывода в рекламной кампании. */
    private fun EnlargedType.getHorizons(): List<HorizonYield> {
        // Other product types have no horizons. Their yield comes from yieldValue, or zero when it
        // is absent.
        if (!isMyCapital) return emptyList()
        // Horizons are ordered by period year so that consumers get them from the shortest to the
        // longest period. Entries with the same year keep their received order.
        val horizons = yieldHorizons.safeConvertList().sortedBy { it.period.year }
        // A capital product must have exactly three horizons after conversion, otherwise the whole
        // product fails to convert. Because of this check, the maxOf call in getYield never sees
        // an empty list for these products.
        if (horizons.size != 3) convertError("Invalid horizons")
        return horizons
    }

    /**
     * The currency is mandatory. It is read both for the product and for its yield, and if it is
     * missing, conversion of the whole product fails.
     */
    private fun convertCurrency() = Currency(getNotNull(currency, "AdvertisementProductDto", "currency"))

    /**
     * An unrecognised asset class becomes null instead of failing the conversion. Matching is
     * exact and case-sensitive.
     */
    private fun String.convertAssetClass(): AdsAssetClass? = when (this) {
        "SHARE" -> AdsAssetClass.SHARE
        "BOND" -> AdsAssetClass.BOND
        "MIXED" -> AdsAssetClass.MIXED
        else -> null
    }

    /**
     * The fund check comes first, so when a ProductId carries both a fund and a strategy id, the
     * product is typed as a fund.
     */
    private fun convertType(productId: ProductId): EnlargedType = when {
        productId.fundId != null -> convertFundType()
        // The linked base strategy and the business type are passed on only for strategies. A fund
        // type comes from fundType alone.
        productId.strategyId != null -> convertStrategyType(strategyKind, linkedStrategyId?.let(::StrategyId), businessType)
        else -> convertError("invalid subtype")
    }
}
