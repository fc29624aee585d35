package ru.zensabex.core.utils

class SingleInvoke {

    private val invokedTags: MutableSet<String> = mutableSetOf()

    /**
     * Invokes the action only once per tag.
     * Tag is an unique key of an action.
     * */
    operator fun invoke(tag: String, action: () -> Unit) {
        if (tag in invokedTags) return
        // The tag is recorded before the action runs, so a throwing action is never retried.
        invokedTags.add(tag)
        action.invoke()
    }
}
