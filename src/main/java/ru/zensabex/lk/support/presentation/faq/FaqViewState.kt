/*
 * Screen state holding one FAQ question plus its web-page rendering flag.
 */
package ru.zensabex.lk.support.presentation.faq

import ru.zensabex.core.domain.model.FAQuestion

data class FaqViewState(
    val question: FAQuestion
) {
    val renderAsAnswer = question.hasWebPage
}
