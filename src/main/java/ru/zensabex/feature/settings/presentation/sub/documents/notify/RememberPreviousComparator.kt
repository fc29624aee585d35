/*
 * Returns true only when previous and current differ; two nulls compare equal.
 */
package ru.zensabex.feature.settings.presentation.sub.documents.notify

internal object RememberPreviousComparator : Function2<Any?, Any?, Boolean> {
    override fun invoke(previous: Any?, current: Any?): Boolean = previous != current
}
