/*
 * Declares the one-shot events that the support-manager screen sends to its view, each one a
 * navigation, a permission request or a bottom sheet to show. Singleton objects carry no data,
 * while the class cases carry what the receiver needs to open the target.
 */
package ru.zensabex.lk.support.presentation

import ru.zensabex.core.domain.model.FAQuestion
import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.lk.navigation.args.FaqAnswerArgs
import ru.zensabex.manager.presentation.estimate.ManagerEstimateArgs

sealed class SupportManagerViewEvent {
    object RequestPushPermission : SupportManagerViewEvent()
    object NavigateBaseHelp : SupportManagerViewEvent()
    class NavigateFaqQuestions(val rich: Boolean, val path: List<FAQuestion>) :
        SupportManagerViewEvent()

    class NavigateFaq(val args: FaqAnswerArgs) : SupportManagerViewEvent()
    class ShareContact(val shareText: String) : SupportManagerViewEvent()

    /**
     * All three contact fields are nullable, so whoever receives this event must cope with any of
     * them being absent, including all three at once.
     */
    class ShowManagerMessageBottom(
        val email: String?, val phone: MobilePhone?, val telegramName: String?
    ) : SupportManagerViewEvent()

    /**
     * Unlike the message sheet, the call sheet needs a phone, so this event cannot be built
     * without one.
     */
    class ShowManagerCallBottom(val phone: MobilePhone) : SupportManagerViewEvent()
    object ShowContactCenterCallBottom : SupportManagerViewEvent()
    object NavigateChat : SupportManagerViewEvent()
    class ShowRateBottom(val args: ManagerEstimateArgs) : SupportManagerViewEvent()
}
