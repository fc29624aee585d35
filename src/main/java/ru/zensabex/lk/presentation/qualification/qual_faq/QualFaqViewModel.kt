/*
 * Backs the qualification FAQ screen. It logs a show event when it is created. On a consult click
 * it logs the click, sends a CRM interest event with the investor's phone in the background, and
 * posts Consult. Each dependency has a Koin lookup as its default value, so the fragment passes
 * only the product.
 */
package ru.zensabex.lk.presentation.qualification.qual_faq

import org.koin.java.KoinJavaComponent

import ru.zensabex.core.domain.model.AnalyticsProduct
import ru.zensabex.data.qualification.analytics.QualificationAnalyticsFlow
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.interactor.crm.SendCrmEventInteractor
import ru.zensabex.lk.domain.model.crm_events.client.qual.QualificationFaqInterestEvent
import ru.zensabex.lk.domain.repository.InvestorRepository
import ru.zensabex.presentation.base.BaseViewModel

class QualFaqViewModel(
    private val product: AnalyticsProduct,
    private val sendCrmEventInteractor: SendCrmEventInteractor = KoinJavaComponent.get(SendCrmEventInteractor::class.java, null),
    private val qualificationAnalyticsFlow: QualificationAnalyticsFlow = KoinJavaComponent.get(QualificationAnalyticsFlow::class.java, null),
    private val investorRepository: InvestorRepository = KoinJavaComponent.get(InvestorRepository::class.java, null),
) : BaseViewModel<QualFaqEvent>() {

    init {
        // This runs once for each view model instance, at construction, so the show event is tied
        // to creation.
        qualificationAnalyticsFlow.onQualFawShow(product.id)
    }

    override val logger: ErrorLogger get() = createErrorLogger()

    fun onConsultClick() {
        qualificationAnalyticsFlow.onQualConsultantClick2(product.id)

        // Report the interest to CRM with the investor's phone in the background
        launchAndForget {
            val phone = investorRepository.getInvestorInfo().phone
            sendCrmEventInteractor(QualificationFaqInterestEvent(product, phone))
        }

        // This is posted right after the background job is launched, so navigation does not wait
        // for the phone lookup or the CRM call to finish.
        post(QualFaqEvent.Consult)
    }
}
