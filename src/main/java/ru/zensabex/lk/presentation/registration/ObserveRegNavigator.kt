/*
 * Maps each registration navigation event from RegNavigationViewModel to a NavGraphDirections
 * action and hands it to navAction, observing on the fragment's view lifecycle so delivery stops
 * once the view is destroyed.
 */
package ru.zensabex.lk.presentation.registration

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavDirections
import ru.zensabex.lk.NavGraphDirections

fun Fragment.observeRegNavigator(vm: RegNavigationViewModel, navAction: (NavDirections) -> Unit) {
    vm.viewEvents.observe(viewLifecycleOwner, Observer<RegNavigationEvent> { event ->
        val navigation = when (event) {
            is RegNavigationEvent.ToForm -> NavGraphDirections.toRegistration(event.args)
            is RegNavigationEvent.To3Step -> NavGraphDirections.toRegConfirmation(event.args)
        }

        navAction(navigation)
    })
}
