/*
 * Models a tree of FAQ entries and finds the path to one of them by id. A question with a single
 * child that holds a landing page is treated as a web page.
 */
package ru.zensabex.core.domain.model

import java.io.Serializable

class FAQuestion(
    val id: FAQuestionId,
    val name: String,
    val image: String?,
    val pageLanding: String?,
    val pageLandingDark: String?,
    val subFaqs: List<FAQuestion>,
) : Serializable {
    /**
     * With zero children or more than one, this is false.
     */
    val hasWebPage: Boolean =
        subFaqs.size == 1 && (subFaqs.first().pageLanding != null || subFaqs.first().pageLandingDark != null)

    /**
     * In dark theme the dark page wins if present, else the light page, which may itself be null.
     */
    fun getWebUri(isDarkTheme: Boolean) = if (subFaqs.size == 1) {
        subFaqs.first().let { webPageResource ->
            if (isDarkTheme && webPageResource.pageLandingDark != null) {
                webPageResource.pageLandingDark
            } else {
                webPageResource.pageLanding
            }
        }
    } else null
}

// Returns the path from the found question up to the top level, or null if not found
fun List<FAQuestion>.findPathInFAQuestionsTree(
    id: FAQuestionId,
): List<FAQuestion>? {
    forEach { question ->
        if (question.id == id) return listOf(question)
        // A web-page question answers for its only child's id, so the path stops at the parent.
        if (question.hasWebPage && question.subFaqs.first().id == id) return listOf(question)

        val childrenPath = question.subFaqs.findPathInFAQuestionsTree(id)

        if (childrenPath != null) {
            // Paths are built leaf first, e.g. [child, parent, top].
            return childrenPath + question
        }
    }

    return null
}
