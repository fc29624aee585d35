/*
 * Supplies the investment showcase with its block layouts and promo screens, drawing on a CDN
 * service, a showcase API and a local store. The CDN returns layouts as pairs of config id and
 * block list, and the requested id picks one. A null id, a failed request or an unmatched id all
 * fall back to the built-in default list. Promo screens are fetched once through the API, written
 * to the store, and then read from the store on later calls.
 */
package ru.zensabex.lk.data.repository

import ru.zensabex.core.domain.model.showcase.AdsFilterProductType
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.data.store.StoreReadWriteProperty
import ru.zensabex.lk.data.network.CdnApi
import ru.zensabex.lk.data.network.ShowcaseApi
import ru.zensabex.lk.domain.model.showcase.ShowcaseBlock
import ru.zensabex.lk.domain.model.showcase.ShowcaseBlock.AlfaWealth
import ru.zensabex.lk.domain.model.showcase.ShowcaseBlock.Banner
import ru.zensabex.lk.domain.model.showcase.ShowcaseBlock.Collections
import ru.zensabex.lk.domain.model.showcase.ShowcaseBlock.Idu
import ru.zensabex.lk.domain.model.showcase.ShowcaseBlock.IndividualOffers
import ru.zensabex.lk.domain.model.showcase.ShowcaseBlock.Ipo
import ru.zensabex.lk.domain.model.showcase.ShowcaseBlock.Products.DisplayType
import ru.zensabex.lk.domain.model.showcase.ShowcaseBlock.QualProducts
import ru.zensabex.lk.domain.model.showcase.ShowcaseBlocksConfigId
import ru.zensabex.lk.domain.repository.ShowcaseRepository
import ru.zensabex.lk.domain.showcase.ShowcasePromoScreen

class ShowcaseRepositoryImpl(
    private val cdnApi: CdnApi,
    private val api: ShowcaseApi,
    private val converter: ResponseConverter,
    store: SimpleStore,
) : ShowcaseRepository {
    /**
     * Fallback layout for getBlocks; callers receive the blocks in exactly this order.
     */
    private val defaultBlocks = listOf<ShowcaseBlock>(
        ShowcaseBlock.PromoScreens,
        ShowcaseBlock.AllProducts,
        IndividualOffers("Ваш консультант"),
        ShowcaseBlock.InvestIdea,
        Collections("Подборки"),
        Banner("Спецпредложения"),
        Ipo("Первичное размещение"),
        ShowcaseBlock.Products.Type(
            type = AdsFilterProductType.PIF,
            title = "Фонды",
            text = "",
            displayType = DisplayType.TABLE,
        ),
        ShowcaseBlock.Products.Type(
            type = AdsFilterProductType.DU,
            title = "Стратегии",
            text = "",
            displayType = DisplayType.TABLE,
        ),
        ShowcaseBlock.Products.Type(
            type = AdsFilterProductType.IIS,
            title = "ИИС",
            text = "ИИС отличный инструмент для начинающих инвесторов. С помощью налогового вычета можно получить до 52 000 ₽ в 2025 году",
            displayType = DisplayType.SHORT_HORIZONTAL,
        ),
        Idu,
        AlfaWealth(
            title = "Это выгодно",
            text = "Предложения от партнеров",
        ),
        QualProducts(
            title = "Премиальные продукты",
            text = "Для квалифицированных инвесторов",
        ),
        ShowcaseBlock.LastSeen("Вы смотрели"),
    )

    // The stored list is read back keeping only ShowcasePromoScreen items.
    private var screens: List<ShowcasePromoScreen>? by StoreReadWriteProperty(store, "showcase_promo_screen", -1L) {
        (get("showcase_promo_screen") as? List<*>)?.filterIsInstance<ShowcasePromoScreen>()
    }

    /**
     * Every block that is not a ShowcaseBlock.Products entry is dropped from the A/B response.
     */
    override suspend fun getAbAccountBlocks(): List<ShowcaseBlock> {
        return converter.safeConvertList(cdnApi.getAbBlocks())
            .filterIsInstance<ShowcaseBlock.Products>()
    }

    override suspend fun getBlocks(id: ShowcaseBlocksConfigId?): List<ShowcaseBlock> {
        if (id == null) return defaultBlocks

        // runCatching turns a network or conversion exception into a failed Result, so getOrNull
        // below yields null and the defaults are returned.
        val blocks = runCatching { converter.safeConvertList(cdnApi.getShowcaseBlocks()) }

        // Example: for pairs (A, [x]) and (B, [y]) with id B, the result is [y]; if two pairs
        // share an id, the earlier one wins.
        return blocks
            .getOrNull()
            ?.firstOrNull { it.first == id }
            ?.second
            ?: defaultBlocks
    }

    override suspend fun getPromoScreens(): List<ShowcasePromoScreen> {
        // A stored non-null list, even an empty one, is returned without a network call.
        screens?.let { return it }

        val screens = converter.convert(api.getShowcaseScreen())
        // Assigning the delegated property writes the list to the store under the same key that
        // the read lambda uses, so the next call skips the request.
        this.screens = screens
        return screens
    }
}
