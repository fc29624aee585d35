/*
 * Forwards the two secure-action events to the IIS documents analytics flow, each tagged with the
 * product name passed to the constructor.
 */
package ru.zensabex.lk.domain.otp

import org.koin.java.KoinJavaComponent

import ru.zensabex.core.domain.model.otp.SecureActionAnalytics
import ru.zensabex.lk.analytics.flow.IisDocumentsAnalyticsFlow

/**
 * Аналитика заявки на один клик для получения налогового вычета (ИИС)
 */
class IisOneClickDeductionAnalytics(
    private val productName: String,
    private val analyticsFlow: IisDocumentsAnalyticsFlow = KoinJavaComponent.get(IisDocumentsAnalyticsFlow::class.java)
) : SecureActionAnalytics {

    /**
     * Sends the code-screen event when the step is shown.
     */
    override fun onSecureActionShowed() {
        analyticsFlow.afDeductionCodeScrn(productName)
    }

    /**
     * Sends the sign-tap event when the action is invoked.
     */
    override fun onInvokeSecureAction() {
        analyticsFlow.afDeductionCodeSignTap(productName)
    }
}
