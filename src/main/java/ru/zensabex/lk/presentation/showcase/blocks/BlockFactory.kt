/*
 * Turns each showcase block description into its Block instance, sharing one CoroutineScope and
 * one BlockAnalytics across every block it builds. The caller supplies both the id and the
 * ShowcaseBlock, and create hands the smart-cast description to those blocks that take it.
 */
package ru.zensabex.lk.presentation.showcase.blocks

import kotlinx.coroutines.CoroutineScope

import ru.zensabex.lk.domain.model.showcase.ShowcaseBlock
import ru.zensabex.lk.presentation.showcase.blocks.alfa_wealth.AlfaWealthBlock
import ru.zensabex.lk.presentation.showcase.blocks.all_products.AllProductsBlock
import ru.zensabex.lk.presentation.showcase.blocks.banner.BannerBlock
import ru.zensabex.lk.presentation.showcase.blocks.collection.CollectionBlock
import ru.zensabex.lk.presentation.showcase.blocks.dfa_showcase.DfaShowcaseBlock
import ru.zensabex.lk.presentation.showcase.blocks.idu.IduBlock
import ru.zensabex.lk.presentation.showcase.blocks.individual_offer.IndividualOfferBlock
import ru.zensabex.lk.presentation.showcase.blocks.invest_idea.InvestIdeaBlock
import ru.zensabex.lk.presentation.showcase.blocks.ipo.IpoBlock
import ru.zensabex.lk.presentation.showcase.blocks.last_seen.LastSeenBlock
import ru.zensabex.lk.presentation.showcase.blocks.manager.ManagerBlock
import ru.zensabex.lk.presentation.showcase.blocks.products.ProductsBlock
import ru.zensabex.lk.presentation.showcase.blocks.promo_screen.PromoScreensBlock
import ru.zensabex.lk.presentation.showcase.blocks.qual.QualBlock

/**
 * The factory holds no state besides the shared scope and analytics. Each create call builds a
 * fresh block, with no caching and no check that ids are unique.
 */
class BlockFactory(
    private val scope: CoroutineScope,
    private val analytics: BlockAnalytics
) {

    /**
     * The when is an expression with no else branch. It compiles only because ShowcaseBlock is
     * sealed and every subtype is covered, so a new subtype fails compilation here until it gets a
     * branch. Eight branches pass meta, already smart-cast to its subtype, while the rest use only
     * id, scope and analytics.
     */
    fun create(id: Int, meta: ShowcaseBlock): Block<*> = when (meta) {
        is ShowcaseBlock.PromoScreens -> PromoScreensBlock(id, scope, analytics)

        is ShowcaseBlock.AllProducts -> AllProductsBlock(id, scope, analytics)

        is ShowcaseBlock.Collections -> CollectionBlock(
            id = id,
            meta = meta,
            scope = scope,
            analytics = analytics
        )

        is ShowcaseBlock.Products -> ProductsBlock(
            id = id,
            meta = meta,
            scope = scope,
            analytics = analytics
        )

        is ShowcaseBlock.Banner -> BannerBlock(
            id = id,
            meta = meta,
            scope = scope,
            analytics = analytics
        )

        is ShowcaseBlock.IndividualOffers -> IndividualOfferBlock(id, meta, scope, analytics)

        is ShowcaseBlock.Ipo -> IpoBlock(id, meta, scope, analytics)

        is ShowcaseBlock.InvestIdea -> InvestIdeaBlock(id, scope, analytics)

        is ShowcaseBlock.LastSeen -> LastSeenBlock(id, meta, scope, analytics)

        is ShowcaseBlock.PersonalManager -> ManagerBlock(id, scope, analytics)

        is ShowcaseBlock.QualProducts -> QualBlock(id, meta, scope, analytics)

        is ShowcaseBlock.Idu -> IduBlock(id, scope, analytics)

        is ShowcaseBlock.DfaShowcase -> DfaShowcaseBlock(id, scope, analytics)

        is ShowcaseBlock.AlfaWealth -> AlfaWealthBlock(id, scope, analytics, meta)
    }
}
