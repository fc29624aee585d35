/*
 * Deserializes one showcase block from JSON and turns it into a domain ShowcaseBlock through
 * convert(). Every field is optional and nullable. convert() picks the block variant from the type
 * string. The three products types go through getProductsBlock, which picks a products variant
 * from productsType or from the fund and strategy ids. Unknown types, and products blocks with
 * neither a usable productsType nor any ids, are passed to convertError.
 */
package ru.zensabex.lk.data.network.dto.showcase

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.StrategyId
import ru.zensabex.core.domain.model.showcase.AdsFilterProductType.DU
import ru.zensabex.core.domain.model.showcase.AdsFilterProductType.IIS
import ru.zensabex.core.domain.model.showcase.AdsFilterProductType.PIF
import ru.zensabex.data.Dto
import ru.zensabex.data.convertError
import ru.zensabex.lk.domain.model.showcase.ShowcaseBlock
import ru.zensabex.lk.domain.model.showcase.ShowcaseBlock.AlfaWealth
import ru.zensabex.lk.domain.model.showcase.ShowcaseBlock.AllProducts
import ru.zensabex.lk.domain.model.showcase.ShowcaseBlock.Banner
import ru.zensabex.lk.domain.model.showcase.ShowcaseBlock.Collections
import ru.zensabex.lk.domain.model.showcase.ShowcaseBlock.DfaShowcase
import ru.zensabex.lk.domain.model.showcase.ShowcaseBlock.Idu
import ru.zensabex.lk.domain.model.showcase.ShowcaseBlock.IndividualOffers
import ru.zensabex.lk.domain.model.showcase.ShowcaseBlock.InvestIdea
import ru.zensabex.lk.domain.model.showcase.ShowcaseBlock.Ipo
import ru.zensabex.lk.domain.model.showcase.ShowcaseBlock.LastSeen
import ru.zensabex.lk.domain.model.showcase.ShowcaseBlock.PersonalManager
import ru.zensabex.lk.domain.model.showcase.ShowcaseBlock.Products
import ru.zensabex.lk.domain.model.showcase.ShowcaseBlock.PromoScreens
import ru.zensabex.lk.domain.model.showcase.ShowcaseBlock.QualProducts

@Serializable
class ShowcaseBlockDto : Dto<ShowcaseBlock> {
    @SerialName("type")
    private var type: String? = null

    @SerialName("title")
    private var title: String? = null

    /**
     * Serves as the subtitle of products blocks and as the text of the qual_products and
     * alfa_wealth blocks.
     */
    @SerialName("text")
    private var text: String? = null

    @SerialName("actionButton")
    private var actionButton: String? = null

    @SerialName("fundIds")
    private var fundIds: List<Long>? = null

    @SerialName("strategyIds")
    private var strategyIds: List<Long>? = null

    /**
     * Chooses the products variant: "du", "pif" or "iis" in any letter case, the exact string
     * "new", or anything else, which falls back to the id lists.
     */
    @SerialName("productsType")
    private var productsType: String? = null

    override fun convert(): ShowcaseBlock {
        val stringTitle = title ?: ""
        // Type matching is exact and case-sensitive, and a null type reaches the else branch.
        return when (type) {
            "banner" -> Banner(stringTitle)
            "individual_offers" -> IndividualOffers(stringTitle)
            "promo_screens" -> PromoScreens
            "invest_ideas" -> InvestIdea
            "collections" -> Collections(stringTitle)
            "products_short" -> getProductsBlock(Products.DisplayType.SHORT_HORIZONTAL)
            "products_table" -> getProductsBlock(Products.DisplayType.TABLE)
            "products" -> getProductsBlock(Products.DisplayType.HORIZONTAL)
            "consultant" -> PersonalManager
            "last_seen" -> LastSeen(stringTitle)
            "all_products" -> AllProducts
            "showcase_idu" -> Idu
            "dfa" -> DfaShowcase
            "qual_products" -> QualProducts(title = stringTitle, text = text ?: "")
            "ipo_new" -> Ipo(stringTitle)
            "alfa_wealth" -> AlfaWealth(stringTitle, text?:"")
            else -> convertError("Unsupportable showcase v4 block type: $type")
        }
    }

    private fun getProductsBlock(displayType: Products.DisplayType): ShowcaseBlock.Products {
        val stringTitle = title ?: ""
        val stringSubtitle = text ?: ""

        // For example, "PIF" maps to PIF, while "new" maps to null and so reaches the next checks.
        val adsType = productsType.toFilterType()
        // Fund ids come before strategy ids, so fundIds [1, 2] and strategyIds [5] give fund 1,
        // fund 2, strategy 5.
        val productIds = (fundIds ?: listOf()).map { ProductId.fund(FundId(it)) } +
                (strategyIds ?: listOf()).map { ProductId.strategy(StrategyId(it)) }

        // Branch order sets priority: a filter type wins even when ids are present, and "new" also
        // ignores any ids.
        return when {
            adsType != null -> Products.Type(adsType, stringTitle, stringSubtitle, displayType)
            // The block is built with an empty list, so the ids in the payload are not carried
            // into it.
            productsType == "new" -> Products.NewProducts(emptyList(), stringTitle, stringSubtitle, displayType)

            // Reached only when productsType is null or unrecognised; "NEW" in capitals also lands
            // here because the "new" check is case-sensitive.
            productIds.isNotEmpty() -> Products.IdsList(
                productIds,
                stringTitle,
                stringSubtitle,
                displayType,
            )

            else -> convertError("Invalid products block params")
        }
    }

    // Case-insensitive mapping of the products type to an ads filter type
    private fun String?.toFilterType() = when (this?.lowercase()) {
        "du" -> DU
        "pif" -> PIF
        "iis" -> IIS
        else -> null
    }
}
