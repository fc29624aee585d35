/*
 * Runs an action at most once, on the first call to check. With shouldOpen false the runner starts
 * out already marked as opened, so check never runs the action.
 */
package ru.zensabex.lk.presentation.details.submodels

internal class SingleActionRunner(shouldOpen: Boolean, private val action: () -> Unit) {

    /**
     * This starts as true when no opening is wanted, which turns every check into a no-op.
     */
    private var _opened: Boolean = !shouldOpen

    fun check() {
        if(_opened) return //already

        // The flag is set before action runs, so a call to check made from inside the action, or
        // after the action throws, does not run it again.
        _opened = true

        action()
    }
}
