/*
 * Defines the events the benefits screen can raise: opening a one-time-code check, the
 * tariff-choice sheet, or the final screen, each with its payload.
 */
package ru.zensabex.pro_notice.presentation.benefits

import ru.zensabex.pro_notice.domain.secure.ProNoticeSubscribeSecureAction
import ru.zensabex.pro_notice.presentation.choosing_subscription.ChoosingTariffBottomSheetArgs
import ru.zensabex.pro_notice.presentation.subscription_final.ProNoticeFinalArgs

/**
 * Sealed, so a when over these events can be exhaustive without an else branch.
 */
internal sealed class ProNoticeBenefitsEvent {

    class ShowOtp(val action: ProNoticeSubscribeSecureAction) : ProNoticeBenefitsEvent()

    class ShowChooseSubscription(val args: ChoosingTariffBottomSheetArgs) : ProNoticeBenefitsEvent()

    class ShowFinal(val args: ProNoticeFinalArgs) : ProNoticeBenefitsEvent()
}
