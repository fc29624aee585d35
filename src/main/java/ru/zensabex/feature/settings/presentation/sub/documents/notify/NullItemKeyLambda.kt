package ru.zensabex.feature.settings.presentation.sub.documents.notify

// Default per-item lambda that yields no value for any item
internal object NullItemKeyLambda : Function1<Any?, Nothing?> {
    /**
     * Returns null for every item, whatever its value.
     */
    override fun invoke(item: Any?): Nothing? = null
}
