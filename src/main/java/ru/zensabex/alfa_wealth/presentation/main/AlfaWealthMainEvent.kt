/*
 * A sealed hierarchy of events, so a when over them can be exhaustive. Each case carries only the
 * ids, titles or domain objects its handler needs. The cases are plain classes rather than data
 * classes, so two instances with equal fields are not equal.
 */
package ru.zensabex.alfa_wealth.presentation.main

import kotlinx.collections.immutable.ImmutableList
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthPartner
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthPrivilege
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferPosition
import ru.zensabex.core.domain.model.manager.InvestManager

sealed class AlfaWealthMainEvent {

    class ShowManager(val manager: InvestManager) : AlfaWealthMainEvent()

    class ShowOfferDetail(
        val offerId: Long,
        val groupId: Long,
        val groupName: String
    ) : AlfaWealthMainEvent()

    class ShowGroupDetail(
        val groupId: Long,
        val title: String
    ) : AlfaWealthMainEvent()

    /**
     * Only position and partners are required; title, subtitle and image default to null.
     */
    class ShowPartners(
        val position: AlfaWealthOfferPosition,
        val partners: ImmutableList<AlfaWealthPartner>,
        val title: String? = null,
        val subtitle: String? = null,
        val image: String? = null
    ) : AlfaWealthMainEvent()

    class ShowPrivilege(
        val privilege: AlfaWealthPrivilege
    ) : AlfaWealthMainEvent()

    object AccessDenied : AlfaWealthMainEvent()
}
