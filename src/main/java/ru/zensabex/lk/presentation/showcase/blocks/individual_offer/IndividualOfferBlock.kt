/*
 * Runs the showcase block that lists the client's individual offers. getData loads offers from the
 * repository and yields a state only when the list is not empty, and IndividualOfferRender draws
 * that state. User actions arrive through onBlockAction, which reports analytics. On a click it
 * also posts an event that opens the offer's detail and marks that offer as seen in the held
 * state.
 */
package ru.zensabex.lk.presentation.showcase.blocks.individual_offer

import kotlinx.coroutines.CoroutineScope

import org.koin.java.KoinJavaComponent

import ru.zensabex.core.Clock
import ru.zensabex.core.domain.model.offer.ClientOfferDetailSource
import ru.zensabex.core.domain.model.offer.ClientOfferId
import ru.zensabex.lk.domain.model.showcase.ShowcaseBlock
import ru.zensabex.lk.domain.repository.ClientOfferRepository
import ru.zensabex.lk.presentation.showcase.blocks.Block
import ru.zensabex.lk.presentation.showcase.blocks.BlockAction
import ru.zensabex.lk.presentation.showcase.blocks.BlockAnalytics
import ru.zensabex.lk.presentation.showcase.blocks.BlockEvent
import ru.zensabex.lk.presentation.showcase.blocks.createErrorLogger
import ru.zensabex.presentation.base.BaseViewModel

class IndividualOfferBlock(
    id: Int,
    private val meta: ShowcaseBlock.IndividualOffers,
    scope: CoroutineScope,
    private val analytics: BlockAnalytics,
    private val clientOfferRepository: ClientOfferRepository = KoinJavaComponent.get(ClientOfferRepository::class.java, null),
) : Block<IndividualOfferBlockState>(
    id = id,
    scope = scope,
    render = IndividualOfferRender(clock = KoinJavaComponent.get(Clock::class.java, null)),
) {

    override val logger: BaseViewModel.ErrorLogger
        get() = createErrorLogger(scope = scope)

    override fun onBlockAction(event: BlockAction) {
        when (event) {
            is IndividualOfferBlockEvent.OnClick -> {
                analytics.onShowcaseOffersClick(event.title)
                onClick(id = event.id)
            }

            is IndividualOfferBlockEvent.OnScrollOffer -> {
                analytics.onShowcaseClientOfferShow(clientOfferId = event.id.id)
            }
        }
    }

    override suspend fun getData(): IndividualOfferBlockState? {
        val offers = clientOfferRepository.getClientOffers()

        // An empty offer list yields null instead of a state with zero offers.
        return if (offers.isNotEmpty()) IndividualOfferBlockState(title = meta.title, offers = offers)
        else null
    }

    override fun onBlockShow() {
        // Nothing is reported until data has loaded, because data is null before then; the same
        // holds for the one-second variant below.
        data?.let { analytics.onShowcaseOffersShow(it.offers.size, oneSec = false) }
    }

    override fun onBlockShow1Sec() {
        data?.let { analytics.onShowcaseOffersShow(it.offers.size, oneSec = true) }
    }

    private fun onClick(id: ClientOfferId) {
        // The detail event is posted before the data check, so it goes out even when no state is
        // held.
        post(BlockEvent.ShowClientOfferDetail(id = id.id, source = ClientOfferDetailSource.SHOWCASE))

        val data = data ?: return
        // The clicked offer becomes seen; the others keep their seen flag
        val offers = data.offers.map { it.copy(isSeen = it.id == id || it.isSeen) }
        // For example, with A unseen and B seen, a click on A stores a copy with both seen and the
        // same title.
        updateData(data.copy(offers = offers))
    }
}
