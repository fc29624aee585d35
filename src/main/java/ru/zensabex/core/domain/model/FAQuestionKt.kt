@file:JvmName("FAQuestionKt")

package ru.zensabex.core.domain.model

// Returns the path from the found question up to the top level, or null if not found
fun List<FAQuestion>.findPathInFAQuestionsTree(
    id: FAQuestionId,
): List<FAQuestion>? {
    forEach { question ->
        if (question.id == id) return listOf(question)
        // A question with a single web-page child stands in for that child.
        if (question.hasWebPage && question.subFaqs.first().id == id) return listOf(question)

        val childrenPath = question.subFaqs.findPathInFAQuestionsTree(id)

        if (childrenPath != null) {
            // The path is built leaf-first, with ancestors appended. On duplicate ids, the first
            // depth-first match wins.
            return childrenPath + question
        }
    }

    return null
}
