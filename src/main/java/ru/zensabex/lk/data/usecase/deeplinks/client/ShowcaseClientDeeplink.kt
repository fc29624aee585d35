package ru.zensabex.lk.data.usecase.deeplinks.client

import ru.zensabex.core.domain.model.offer.ClientOfferDetailSource
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.model.showcase.ShowcaseFilter

/**
 * Диплинки, которые могут открыть интерфейсные сценарии витрины
 */
sealed class ShowcaseClientDeeplink {

    /**
     * Список активных IPO
     */
    object IpoInfo : ShowcaseClientDeeplink()

    /**
     * Список активного IDU
     */
    object Idu : ShowcaseClientDeeplink()

    /**
     * Список активных DFA
     */
    object DfaList : ShowcaseClientDeeplink()

    /**
     * Экран Альфа Вес
     */
    sealed class AlfaWealth : ShowcaseClientDeeplink() {
        /**
         * This variant has no offer id. ShowAlfaWealthDetail is the one that targets a specific
         * offer. Since AlfaWealth is sealed, a when over it is exhaustive only when both are
         * handled.
         */
        object ShowAlfaWealth : AlfaWealth()

        /**
         * Экран АФВ
         */
        class ShowAlfaWealthDetail(
            val offerId: Long
        ) : AlfaWealth()
    }

    /**
     * Открытие списка всех продуктов витрины
     */
    class AllProducts(
        val filter: ShowcaseFilter?
    ) : ShowcaseClientDeeplink()

    /**
     * Экран информации о продукте
     */
    class ShowDetailedProduct(
        val id: ProductId
    ) : ShowcaseClientDeeplink()

    /**
     * Экран подбора
     */
    class ShowSuggestion(
        val products: List<ShortAdsProduct>,
        val isPersonal: Boolean
    ) : ShowcaseClientDeeplink()


    /**
     * Открытие детальной карточки предложения клиенту по id
     */
    class ShowClientOfferDetail(val id: Long) : ShowcaseClientDeeplink() {
        /**
         * Always PUSH for every instance. It is not a constructor parameter, so a caller cannot
         * set another source.
         */
        val source: ClientOfferDetailSource = ClientOfferDetailSource.PUSH
    }
}
