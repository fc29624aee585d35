/*
 * Event asking the view to open another FAQ answer.
 */
package ru.zensabex.lk.support.presentation.faq

import ru.zensabex.lk.navigation.args.FaqAnswerArgs

sealed class FaqViewEvent {
    class NavigateOnFaq(val args: FaqAnswerArgs) : FaqViewEvent()
}
