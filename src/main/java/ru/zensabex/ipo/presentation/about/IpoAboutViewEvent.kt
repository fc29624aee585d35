/*
 * Lists the one-off events the IPO about view model posts: the final step, the IPO disclaimer, or
 * a FAQ answer.
 */
package ru.zensabex.ipo.presentation.about

import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.lk.navigation.args.FaqAnswerArgs

sealed class IpoAboutViewEvent {

    object ShowFinal: IpoAboutViewEvent()

    class ShowDisclaimer(val disc: DisclaimerId): IpoAboutViewEvent()

    class ShowFaq(val args: FaqAnswerArgs): IpoAboutViewEvent()
}
