/*
 * Showcase events that open a web URL or an FAQ answer with its arguments.
 */
package ru.zensabex.lk.dfa.presentation.showcase

import ru.zensabex.lk.navigation.args.FaqAnswerArgs

sealed class DfaShowcaseViewEvent {

    class OpenWeb(val url: String) : DfaShowcaseViewEvent()

    class OpenFaq(val args: FaqAnswerArgs) : DfaShowcaseViewEvent()

}
