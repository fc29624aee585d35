/*
 * Builds lightweight Entry records from the given products once and derives the option lists
 * (currencies, types, risks, asset classes) from them. It then counts or selects the products that
 * match a ShowcaseFilter. filter keeps the products from the passed list whose identifier matches
 * a suitable entry, then sorts them by the filter's sorting name. Ties are broken by date and id.
 */
package ru.zensabex.lk.domain.showcase

import android.util.Log
import java.io.Serializable
import ru.zensabex.core.domain.model.assets.AdsAssetClass
import ru.zensabex.core.domain.model.product.RiskLevel
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.model.product.level
import ru.zensabex.core.domain.model.showcase.AdsFilterProductType
import ru.zensabex.core.domain.model.showcase.ShowcaseFilter
import ru.zensabex.core.domain.model.showcase.SortingName
import ru.zensabex.core.domain.model.showcase.SortingType
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.orZero

/**
 * Модель для хранения данных фильтрации витрины продуктов
 */
class ShowcaseFilterSearcher(ads: List<ShortAdsProduct>) : Serializable {

    private val entries: List<Entry> = ads
        .map { it.toEntry() }

    val currencies: List<Currency> = entries
        .map { it.currency }
        .distinct()

    /**
     * Distinct product types, ordered by their order field.
     */
    val types: List<AdsFilterProductType> = entries
        .map { it.type }
        .distinct()
        .sortedBy { it.order }

    val risks: List<RiskLevel> = entries
        .mapNotNull { it.risk }
        .distinct()

    val assetClass: List<AdsAssetClass> = entries
        .mapNotNull { it.assetClass }
        .distinct()

    val qualified = entries.any { it.qualified }

    /**
     * Qualified filtering starts off (false) only when some product is qualified; otherwise it is
     * null.
     */
    val defaultFilter = ShowcaseFilter(
        isQualifiedProducts = if (qualified) false else null,
    )

    fun getCount(filter: ShowcaseFilter): Int {
        return filterEntries(filter).count { it.isSuitable(filter) }
    }

    fun filter(
        filter: ShowcaseFilter,
        ads: List<ShortAdsProduct>,
    ): List<ShortAdsProduct> {
        // Ads whose identifier has no suitable entry, including ads never passed to the
        // constructor, are dropped.
        val filteredIds = filterEntries(filter).map { it.id }

        Log.d("ShowcaseSearcher", "totalEntriesCount: ${entries.size}, filteredCount: ${filteredIds.size}")

        return ads
            .filter { it.identifier in filteredIds }
            .sorting(filter)
    }

    private fun filterEntries(filter: ShowcaseFilter): List<Entry> {
        return entries.filter { it.isSuitable(filter) }
    }

    /**
     * Подходит ли запись под указанный фильтр.
     *
     * @return true если запись соотвествует фильтру, иначе false.
     */
    private fun Entry.isSuitable(filter: ShowcaseFilter): Boolean = with(filter) {
        // An empty option list in the filter puts no limit on that field. The qualified check
        // applies only when isQualifiedProducts is true. With minAmount 1000, an entry of 500
        // passes and one of 5000 does not.
        isMatch(types, type) &&
            isMatch(assetClass, this@isSuitable.assetClass) &&
            isMatch(currencies, currency) &&
            isMatch(risks, this@isSuitable.risk) &&
            (isQualifiedProducts != true || this@isSuitable.qualified) &&
            (minAmount == null || minAmount!! >= minRubAmount)
    }

    private fun List<ShortAdsProduct>.sorting(filter: ShowcaseFilter): List<ShortAdsProduct> {
        val isDescending = filter.sorting.sortingType == SortingType.DESCENDING

        return when (filter.sorting.sortingItems) {
            // The second sort is stable, so new products with yield text move to the front while
            // keeping their yield order.
            SortingName.YIELD -> create(isDescending) { it.yieldInfo.fullYield.value }
                .sortedByDescending { it.yieldInfo.text != null && it.isNewProduct }
            SortingName.RISK -> create(isDescending) { it.risk?.value }
            SortingName.AMOUNT -> create(isDescending) { it.rubMinAmount.amount }
        }
    }

    private fun List<ShortAdsProduct>.create(
        isDescending: Boolean,
        selector: (ShortAdsProduct) -> Comparable<*>?,
    ): List<ShortAdsProduct> {
        val sorter = if (isDescending) {
            compareByDescending(selector)
        } else {
            compareBy(selector)
        }
        // Ties go to the newer productDate, then the higher id.id, whatever the direction.
        return this.sortedWith(
            sorter
                .thenByDescending { it.productDate }
                .thenByDescending { it.id.id },
        )
    }

    /**
     * A null value matches a non-empty list only if the list contains null.
     */
    private fun <T> isMatch(
        list: List<T>,
        value: T?,
    ): Boolean = list.isEmpty() || value in list

}

/**
 * Преобразует продукт в запись для фильтрации; сумма берётся из минимальной суммы в рублях.
 */
private fun ShortAdsProduct.toEntry(): Entry {
    // isIis is checked before isDu; any other product type counts as PIF.
    val adsType = when {
        type.isIis -> AdsFilterProductType.IIS
        type.isDu -> AdsFilterProductType.DU
        else -> AdsFilterProductType.PIF
    }
    return Entry(
        id = identifier,
        minRubAmount = minAmounts
            .firstOrNull { it.currency == Currency.RUB }
            .orZero()
            .amount,
        type = adsType,
        risk = risk?.level,
        assetClass = assetClass,
        currency = currency,
        qualified = qualified,
    )
}
