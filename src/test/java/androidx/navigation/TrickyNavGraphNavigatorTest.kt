/*
 * Checks TrickyNavGraphNavigator with a real NavController under Robolectric. The setup has a root
 * graph with a HOME screen and a nested FLOW graph of two screens, and both graphs are driven by
 * the navigator with one BeforeNavigateHook. The three tests cover the hook's three answers: null
 * opens the graph at its start, an id with args opens that screen, and SkipNavigationException
 * leaves the current screen in place.
 */
package androidx.navigation

import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TrickyNavGraphNavigatorTest {

    /**
     * NavigatorProvider registers a navigator under the name in this annotation, and screen
     * destinations are tied to it through that registration.
     */
    @Navigator.Name("screen")
    private class ScreenNavigator : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
    }

    /** Sends the flow graph to its second screen when asked, and cancels it when told to skip. */
    private object FlowHook : TrickyNavGraphNavigator.BeforeNavigateHook {
        override fun onBeforeNavigate(destination: NavGraph, args: Bundle?): Pair<Int, Bundle?>? {
            // Only navigation to the flow graph is steered. The root graph and any other graph get
            // null and open normally.
            if (destination.id != FLOW) return null
            // skip is checked first, so it wins when both flags are set.
            if (args?.getBoolean("skip") == true) throw SkipNavigationException()
            // The bundle is passed on with the second screen as the target.
            return if (args?.getBoolean("second") == true) SECOND to args else null
        }
    }

    private lateinit var controller: NavController

    @Before
    fun setUp() {
        controller = NavController(RuntimeEnvironment.getApplication())
        val provider = controller.navigatorProvider
        val screens = ScreenNavigator().also { provider.addNavigator(it) }
        // The hook list is given at construction, so FlowHook sees every graph this navigator
        // opens.
        val graphs = TrickyNavGraphNavigator(provider, listOf(FlowHook))
        provider.addNavigator(graphs)

        val flow = NavGraph(graphs).apply {
            id = FLOW
            addDestination(NavDestination(screens).apply { id = FIRST })
            addDestination(NavDestination(screens).apply { id = SECOND })
            // FIRST is what opens when the hook returns null.
            setStartDestination(FIRST)
        }
        val root = NavGraph(graphs).apply {
            id = ROOT
            addDestination(NavDestination(screens).apply { id = HOME })
            addDestination(flow)
            setStartDestination(HOME)
        }
        // Setting the root graph opens HOME, so every test starts on HOME.
        controller.setGraph(root, null)
    }

    /**
     * Builds a bundle holding one flag set to true, which is the only shape FlowHook reads.
     */
    private fun args(key: String) = Bundle().apply { putBoolean(key, true) }

    @Test
    fun graphOpensAtItsOwnStartWhenNoHookAnswers() {
        controller.navigate(FLOW)

        assertEquals(FIRST, controller.currentDestination?.id)
    }

    @Test
    fun hookMayOpenTheGraphAtAnotherScreen() {
        controller.navigate(FLOW, args("second"))

        assertEquals(SECOND, controller.currentDestination?.id)
    }

    @Test
    fun skippingHookLeavesTheCurrentScreen() {
        controller.navigate(FLOW, args("skip"))

        // HOME is still current because the thrown exception cancelled navigation rather than
        // failing the call.
        assertEquals(HOME, controller.currentDestination?.id)
    }

    private companion object {
        const val ROOT = 1
        const val HOME = 2
        const val FLOW = 3
        const val FIRST = 4
        const val SECOND = 5
    }
}
