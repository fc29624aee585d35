/*
 * Showcase block that fetches the showcase-position banner from an interactor and merges its
 * offers and total with the title and text from the block's meta. It also turns user actions into
 * block events and analytics calls. Its show callbacks report the offer count only after data has
 * loaded.
 */
package ru.zensabex.lk.presentation.showcase.blocks.alfa_wealth

import kotlinx.coroutines.CoroutineScope

import org.koin.java.KoinJavaComponent

import ru.zensabex.alfa_wealth.domain.GetAlfaWealthBannerInteractor
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferPosition
import ru.zensabex.lk.domain.model.showcase.ShowcaseBlock
import ru.zensabex.lk.presentation.showcase.blocks.Block
import ru.zensabex.lk.presentation.showcase.blocks.BlockAction
import ru.zensabex.lk.presentation.showcase.blocks.BlockAnalytics
import ru.zensabex.lk.presentation.showcase.blocks.BlockEvent
import ru.zensabex.lk.presentation.showcase.blocks.createErrorLogger
import ru.zensabex.presentation.base.BaseViewModel

/**
 * The interactor defaults to a Koin lookup at construction, so a caller can pass its own instance
 * instead.
 */
internal class AlfaWealthBlock(
    id: Int,
    scope: CoroutineScope,
    private val analytics: BlockAnalytics,
    private val meta: ShowcaseBlock.AlfaWealth,
    private val getAlfaWealthBannerInteractor: GetAlfaWealthBannerInteractor =
        KoinJavaComponent.get(GetAlfaWealthBannerInteractor::class.java),
) : Block<AlfaWealthShowcase>(
    id,
    scope,
    AlfaWealthRender()
) {

    /**
     * The getter calls createErrorLogger on every access rather than storing one logger.
     */
    override val logger: BaseViewModel.ErrorLogger
        get() = createErrorLogger(scope)

    override fun onBlockAction(event: BlockAction) {
        // Actions of other types are dropped here, so the when below only sees AlfaWealth actions
        // and needs no else branch.
        if (event !is AlfaWealthBlockAction) {
            return
        }

        when (event) {
            AlfaWealthBlockAction.OnButtonClick -> post(BlockEvent.ShowAlfaWealth)
            is AlfaWealthBlockAction.OnOfferClick -> {
                // The offer title goes to analytics before the detail event with the offer id is
                // posted.
                analytics.onShowcaseBenefitsClick(event.title)
                post(
                    BlockEvent.ShowAlfaWealthOfferDetail(
                        offerId = event.offerId,
                    )
                )
            }
        }
    }

    override suspend fun getData(): AlfaWealthShowcase? {
        // If the interactor returns null, the whole block yields no data, even though the meta
        // text is present.
        val data = getAlfaWealthBannerInteractor(AlfaWealthOfferPosition.SHOWCASE)
        return if (data != null) {
            AlfaWealthShowcase(
                title = meta.title,
                text = meta.text,
                offers = data.offers,
                totalOffersAmount = data.totalOffersAmount,
            )
        } else {
            null
        }
    }

    override fun onBlockShow() {
        // Nothing is reported while data is null. For example, once three offers are loaded, count
        // is 3 and oneSec is false.
        val data = this.data ?: return
        analytics.onShowcaseBenefitsShow(
            count = data.offers.size,
            oneSec = false,
        )
    }

    override fun onBlockShow1Sec() {
        // This is the same report as onBlockShow, but with oneSec set to true for the one-second
        // show.
        val data = this.data ?: return
        analytics.onShowcaseBenefitsShow(
            count = data.offers.size,
            oneSec = true,
        )
    }
}
