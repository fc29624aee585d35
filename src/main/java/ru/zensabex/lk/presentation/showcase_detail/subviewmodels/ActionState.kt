/*
 * Models the states of the showcase detail action area. Loading is a placeholder. Show holds the
 * loaded product with the investor's qualification, risk profile, banner and portfolio flag. View
 * is a separate class holding button texts and layout flags. Loading and Show each carry a date
 * period.
 */
package ru.zensabex.lk.presentation.showcase_detail.subviewmodels

import org.joda.time.LocalDate
import ru.zensabex.core.domain.model.AnalyticsProduct
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.product.detail.FullAdsProduct
import ru.zensabex.core.domain.model.registration.PresignProduct
import ru.zensabex.data.qualification.domain.model.InvestorQualification
import ru.zensabex.data.risk_profile.domain.model.InvestorRiskProfile
import ru.zensabex.lk.domain.showcase.ShowcaseRiskProfileBanner
import ru.zensabex.ui.common.Text

sealed class ActionState {

    abstract val period: DatePeriod

    /**
     * By default the period starts and ends on the current local date, taken when each Loading is
     * created.
     */
    data class Loading(
        override val period: DatePeriod = DatePeriod(
            LocalDate(),
            LocalDate()
        )
    ) : ActionState()

    data class Show(
        val ads: FullAdsProduct,
        val qualified: InvestorQualification?,
        val isScopeAvailable: Boolean,
        override val period: DatePeriod,
        val riskProfileBanner: ShowcaseRiskProfileBanner?,
        val riskProfile: InvestorRiskProfile?,
        val hasProductInPortfolio: Boolean
    ) : ActionState() {

        /**
         * Both values are derived from ads at construction and declared in the class body, so they
         * are left out of equals, hashCode and copy parameters.
         */
        val analyticsProduct: AnalyticsProduct = ads.analyticsProduct

        val presignProduct = PresignProduct(ads)

    }

    /**
     * View does not extend ActionState and has no period, only the texts and flags used to render
     * the action buttons.
     */
    data class View(
        val actionText: Text,
        val secondaryButton: Text? = null,
        val disclaimer: String? = null,
        val isActionEnabled: Boolean,
        val isVertical: Boolean = false
    )

}
