/*
 * A sealed result of deep link processing, where ShowFaqQuestion carries a list of questions as
 * its path.
 */
package ru.zensabex.lk.support.domain.model

import ru.zensabex.core.domain.model.FAQuestion

sealed class SupportDeeplinksProcessed {
    class ShowFaqQuestion(val path: List<FAQuestion>) : SupportDeeplinksProcessed()
}
