/*
 * Keeps the contracts subscribed at load apart from the newly chosen ones, and the derived
 * properties compare the two lists to decide what to enable, disable or cancel.
 */
package ru.zensabex.pro_notice.presentation.main

import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.survey.Survey
import ru.zensabex.data.pro_notice.domain.model.ProNoticeSubscriptionInfo
import ru.zensabex.data.pro_notice.domain.model.ProNoticeTariff
import ru.zensabex.data.survey.domain.SurveyResult

data class ProNoticeMainState(
    val hasTrialPeriod: Boolean,
    val subscriptionInfo: ProNoticeSubscriptionInfo,
    val tariffs: List<ProNoticeTariff>,
    val selectedContracts: List<ContractId>,
    val newSelectedContracts: List<ContractId> = emptyList(),
    val survey: Survey? = null,
    val surveyResult: SurveyResult? = null,
) {
    // Starts with the currently subscribed contracts selected
    constructor(
        hasTrialPeriod: Boolean,
        subscriptionInfo: ProNoticeSubscriptionInfo,
        tariffs: List<ProNoticeTariff>,
    ) : this(
        hasTrialPeriod,
        subscriptionInfo,
        tariffs,
        subscriptionInfo.contracts.filter { it.isSubscribed }.map { it.id },
    )

    /**
     * Lists every new choice, including contracts that were already subscribed.
     */
    val enableContractIds: List<ContractId> get() = newSelectedContracts

    /**
     * For example, selected [A, B] and new [B, C] give disabled [A].
     */
    val disabledContractIds: List<ContractId>
        get() = selectedContracts.filter { !newSelectedContracts.contains(it) }

    /**
     * True by default, because newSelectedContracts starts empty.
     */
    val isCancelSubscription: Boolean get() = newSelectedContracts.isEmpty()
}
