/*
 * Reorders disclaimers by where their code value sits in a priority list of codes that the caller
 * can replace.
 */
package ru.zensabex.core.domain.model.disclaimer

class SortPostProcessor(
    order: List<DisclaimerCode> = listOf(
        DisclaimerCode.MfReg,
        DisclaimerCode.MfPurchaseShare,
        DisclaimerCode.MfYield,
        DisclaimerCode.AmStandYield,
        DisclaimerCode.LicenseCompany,
        DisclaimerCode.LicenseAsset,
        DisclaimerCode.LicenseCompanyAsset,
        DisclaimerCode.RoboPif
    )
) : PostProcessingCallback {
    private val order = order.map { it.codeValue }

    /**
     * Codes missing from the order get indexOf -1, so they sort before every listed code; sortedBy
     * is stable, so equal keys keep input order.
     */
    override fun process(disclaimers: List<Disclaimer>) =
        disclaimers.sortedBy { order.indexOf(it.disclaimerCode) }
}
