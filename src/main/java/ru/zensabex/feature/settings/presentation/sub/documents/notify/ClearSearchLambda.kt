/*
 * Clears the search input by reporting an empty value to onInputChange.
 */
package ru.zensabex.feature.settings.presentation.sub.documents.notify

internal class ClearSearchLambda(private val onInputChange: Function1<String, Unit>) : Function0<Unit> {
    override fun invoke() {
        onInputChange("")
    }
}
