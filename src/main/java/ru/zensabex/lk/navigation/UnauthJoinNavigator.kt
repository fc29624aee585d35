/*
 * Drives a NavController for unauthorized screens, turning each NavigationScreen into
 * NavDirections through the injected action function. Single steps navigate directly, while
 * navigateAll replays a whole list in order inside the given coroutine scope.
 */
package ru.zensabex.lk.navigation

import androidx.navigation.NavController
import androidx.navigation.NavDirections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.zensabex.lk.navigation.utils.backTo
import ru.zensabex.lk.navigation.utils.createPopupOptions

/**
 * Навигация в неавторизованном контексте.
 */
class UnauthJoinNavigator internal constructor(
    private val controller: NavController,
    private val action: (NavigationScreen) -> NavDirections,
    private val lifecycleScope: CoroutineScope,
) : JoinNavigator {
    override fun navigateTo(screen: NavigationScreen, popUpTo: Int?) {
        controller.navigate(action(screen), controller.createPopupOptions(popUpTo))
    }

    override fun backTo(vararg ids: Int) {
        controller.backTo(*ids)
    }

    override fun navigateUp(): Boolean = controller.navigateUp()

    override fun navigateAll(screens: List<NavigationScreen>) {
        // переводим в [NavDirections] заранее, до начала навигации
        val directions = screens.map { action(it) }

        // Runs in lifecycleScope so the pauses between tries can suspend; navigateAll returns
        // before any step has navigated.
        lifecycleScope.launch {
            directions
                .forEach { direction ->
                    val arguments = direction.arguments
                    // до двух попыток перехода с паузой между ними
                    var attempts = 2
                    while (attempts > 0) {
                        // Only actionId and arguments are used, so no navigation options apply; a
                        // failure waits 100 ms, and after two failures that direction is dropped
                        // and the next is tried.
                        runCatching { controller.navigate(direction.actionId, arguments) }
                            .onFailure {
                                attempts--
                                delay(100)
                            }
                            .onSuccess {
                                // Leaves the while loop and this lambda call, so forEach continues
                                // with the next direction.
                                return@forEach
                            }
                    }
                }
        }
    }
}
