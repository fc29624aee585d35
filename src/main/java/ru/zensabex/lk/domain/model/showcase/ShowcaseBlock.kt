/*
 * Models showcase screen blocks as a closed hierarchy, so a when over ShowcaseBlock can cover
 * every case without an else branch. Classes carry per-block titles and text, while objects stand
 * for blocks that hold no data. Products groups the product-list blocks that share a title, text
 * and DisplayType, and they differ in how products are picked: by filter type or by an id list.
 */
package ru.zensabex.lk.domain.model.showcase

import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.showcase.AdsFilterProductType

sealed class ShowcaseBlock {
    class Collections(val title: String) : ShowcaseBlock()
    class IndividualOffers(val title: String) : ShowcaseBlock()
    class Ipo(val title: String) : ShowcaseBlock()
    class LastSeen(val title: String) : ShowcaseBlock()
    class AlfaWealth(val title: String, val text:String) : ShowcaseBlock()
    object AllProducts: ShowcaseBlock()
    object PromoScreens: ShowcaseBlock()
    object InvestIdea: ShowcaseBlock()
    object Idu: ShowcaseBlock()
    object DfaShowcase: ShowcaseBlock()
    object PersonalManager: ShowcaseBlock()

    /**
     * Sealed, so Type, NewProducts and IdsList are its only subclasses and Products itself is
     * never instantiated.
     */
    sealed class Products(
        val title: String,
        val text: String,
        val displayType: DisplayType,
    ) : ShowcaseBlock() {
        /**
         * Computed from the runtime subclass on each read; false for IdsList even though it also
         * holds ids.
         */
        val isNewProducts: Boolean
            get() = this is NewProducts

        class Type(
            val type: AdsFilterProductType,
            title: String,
            text: String = "",
            displayType: DisplayType,
        ) : Products(title, text, displayType)

        class NewProducts(
            val ids: List<ProductId>,
            title: String,
            text: String,
            displayType: DisplayType,
        ) : Products(title, text, displayType)

        class IdsList(
            val ids: List<ProductId>,
            title: String,
            text: String,
            displayType: DisplayType,
        ) : Products(title, text, displayType)

        enum class DisplayType {
            TABLE, HORIZONTAL, SHORT_HORIZONTAL
        }
    }

    class Banner(
        val title: String
    ) : ShowcaseBlock()

    class QualProducts(
        val title: String,
        val text: String,
    ) : ShowcaseBlock()
}
