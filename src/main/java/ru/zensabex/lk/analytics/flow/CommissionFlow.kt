/*
 * Reports fee screen views with two events: one for the fee summary and one for a fee detail. Both
 * are tagged with the spectre id as a string.
 */
package ru.zensabex.lk.analytics.flow

import ru.zensabex.core.domain.model.product.SpectreId
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.lk.domain.model.main.FeeType

class CommissionFlow(
    private val transport: AnalyticsTransport
) {

    fun onFeeShow(spectreId: SpectreId) {
        transport.send(FEE_SHOW, mapOf(SPECTRE_ID to spectreId.toString()))
    }

    fun onFeeDetailShow(spectreId: SpectreId, type: FeeType) {
        transport.send(
            FEE_DETAIL_SHOW,
            mapOf(
                SPECTRE_ID to spectreId.toString(),
                TYPE to when (type) {
                    FeeType.MFEE -> "mfee"
                    FeeType.SFEE -> "sfee"
                    else -> ""
                }
            )
        )
    }

    private companion object Event {
        const val FEE_SHOW = "af_du_fee_show"
        const val FEE_DETAIL_SHOW = "af_du_fee_detail_show"

        const val SPECTRE_ID = "af_spectre_id"
        const val TYPE = "af_type"
    }
}
