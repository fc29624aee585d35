/*
 * Tests the join navigators without any UI by building an in-memory join graph. The graph holds
 * mainFragment as its start and one test destination per action in the action map.
 * AuthJoinNavigator is built over that controller with an Unconfined scope, so its navigation
 * takes effect before the next assertion. The tests check which destination each NavigationScreen
 * reaches, how navigateAll and popUpTo build the back stack, how backTo and the back helpers pick
 * their target, and that the unauthorized navigator follows the mapping it is given.
 */
package ru.zensabex.lk.navigation

import androidx.navigation.NavAction
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.Navigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.zensabex.core.domain.model.iad.IadParamsArgs

/** Opens destinations without any UI, as a fragment or dialog navigator would. */
@Navigator.Name("test")
private class TestNavigator : Navigator<NavDestination>() {
    /**
     * Plain NavDestinations are enough for the controller to push and pop entries.
     */
    override fun createDestination() = NavDestination(this)
}

/**
 * The rules the join navigators carry: which destination each NavigationScreen opens (through the
 * graph's actions) and how back-stack returns pick their target.
 */
@RunWith(RobolectricTestRunner::class)
class JoinNavigatorTest {

    /**
     * Rebuilt before each test, so every test starts with only mainFragment on the stack.
     */
    private lateinit var controller: NavController
    private lateinit var navigator: AuthJoinNavigator

    /** the join graph's own action ids, each to its destination */
    private val actions = mapOf(
        R.id.toChat to R.id.chatFragment,
        R.id.toProfileSettings to R.id.SettingsProfileFragment,
        R.id.toReferral to R.id.referralMainFragment,
        R.id.toIadPhone to R.id.changePhoneBottomSheet,
        R.id.toIadEmail to R.id.changeEmailBottomSheet,
        R.id.toIad to R.id.iadAttachDocumentFragment,
    )

    @Before
    fun setUp() {
        // The controller needs only the application context here.
        controller = NavController(RuntimeEnvironment.getApplication())
        val provider = controller.navigatorProvider
        // The navigator has to be registered before its destinations are added to a graph the
        // controller takes.
        val test = TestNavigator()
        provider.addNavigator(test)
        // The graph is made with the provider's own graph navigator so the controller can inflate
        // it as a root.
        val graph = NavGraph(provider.getNavigator(NavGraphNavigator::class.java)!!).apply {
            id = R.id.join_graph
            // The start destination always sits at the bottom of the stack, and targets that
            // cannot be found fall back to it.
            addDestination(test.createDestination().also { it.id = R.id.mainFragment })
            setStartDestination(R.id.mainFragment)
            // Each action is added to the graph itself, so it can be used from any destination.
            actions.forEach { (action, destination) ->
                addDestination(test.createDestination().also { it.id = destination })
                putAction(action, NavAction(destination))
            }
        }
        controller.graph = graph
        // Unconfined runs launched work at once on the calling thread, so the destination changes
        // before the assertion.
        navigator = AuthJoinNavigator(controller, CoroutineScope(Dispatchers.Unconfined))
    }

    /**
     * The id of the top destination, or null if nothing is shown.
     */
    private val current get() = controller.currentDestination?.id

    @Test
    fun `screens open the destinations of their join graph actions`() {
        navigator.navigateTo(NavigationScreen.Chat)
        assertEquals(R.id.chatFragment, current)
        navigator.navigateTo(NavigationScreen.SettingsProfile)
        assertEquals(R.id.SettingsProfileFragment, current)
        // IAD opens a screen per parameter; only personal data goes to the attach-documents screen
        navigator.navigateTo(NavigationScreen.IAD(IadParamsArgs.PHONE))
        // The phone parameter opens the phone sheet.
        assertEquals(R.id.changePhoneBottomSheet, current)
        navigator.navigateTo(NavigationScreen.IAD(IadParamsArgs.PERSONAL_DATA))
        assertEquals(R.id.iadAttachDocumentFragment, current)
    }

    @Test
    fun `guest screens have no destination in the authorized zone`() {
        // Converting a guest screen fails with IllegalStateException.
        assertThrows(IllegalStateException::class.java) {
            navigator.navigateTo(NavigationScreen.Guest.Chat)
        }
        // navigateAll converts every screen first, so nothing opens
        assertThrows(IllegalStateException::class.java) {
            navigator.navigateAll(listOf(NavigationScreen.Chat, NavigationScreen.Guest.Chat))
        }
        // Neither failing call moved the controller off the start destination.
        assertEquals(R.id.mainFragment, current)
    }

    @Test
    fun `navigateAll opens the screens one after another`() {
        navigator.navigateAll(listOf(NavigationScreen.Chat, NavigationScreen.Referral))
        assertEquals(R.id.referralMainFragment, current)
        // The chat stays below the referral screen, so navigateAll stacks each screen on the one
        // before.
        assertEquals(R.id.chatFragment, controller.previousBackStackEntry?.destination?.id)
    }

    @Test
    fun `backTo returns to the first given screen on the back stack, else to the start`() {
        navigator.navigateTo(NavigationScreen.Chat)
        navigator.navigateTo(NavigationScreen.SettingsProfile)
        navigator.navigateTo(NavigationScreen.Referral)

        // showcaseFragment is not on the stack, so the chat screen is the target; it stays open
        navigator.backTo(R.id.showcaseFragment, R.id.chatFragment)
        // backTo ended on the chat, leaving the chat itself on the stack and popping only what was
        // above it.
        assertEquals(R.id.chatFragment, current)

        navigator.navigateTo(NavigationScreen.Referral)
        // This graph has no survey destination, and the navigator ends on the start destination.
        navigator.closeSurveyGraph()
        assertEquals(R.id.mainFragment, current)

        navigator.navigateTo(NavigationScreen.Chat)
        navigator.backToMain()
        assertEquals(R.id.mainFragment, current)
        // At the start destination there is nothing to go up to, so navigateUp returns false.
        assertEquals(false, navigator.navigateUp())
    }

    @Test
    fun `navigateTo with popUpTo clears the screens above that target first`() {
        navigator.navigateTo(NavigationScreen.Chat)
        navigator.navigateTo(NavigationScreen.SettingsProfile)

        // The settings screen above the chat is popped first and the referral screen opens on top
        // of the chat.
        navigator.navigateTo(NavigationScreen.Referral, popUpTo = R.id.chatFragment)
        assertEquals(R.id.referralMainFragment, current)
        assertEquals(R.id.chatFragment, controller.previousBackStackEntry?.destination?.id)

        // a target not on the stack falls back to the start destination
        navigator.navigateTo(NavigationScreen.Chat, popUpTo = R.id.survey_graph)
        // After falling back, the start destination is directly below the newly opened chat.
        assertEquals(R.id.mainFragment, controller.previousBackStackEntry?.destination?.id)
    }

    @Test
    fun `the unauthorized navigator opens what its mapping gives`() {
        // The mapping lambda turns a screen into directions: only the guest chat maps, to the chat
        // action, and any other screen throws with the screen in its message.
        val unauth = UnauthJoinNavigator(
            controller,
            { screen -> if (screen is NavigationScreen.Guest.Chat) JoinGraphDirections.toChat() else error("$screen") },
            CoroutineScope(Dispatchers.Unconfined),
        )
        unauth.navigateTo(NavigationScreen.Guest.Chat)
        assertEquals(R.id.chatFragment, current)
        // The survey graph is not on the stack, so this return also ends on the start destination.
        unauth.backTo(R.id.survey_graph)
        assertEquals(R.id.mainFragment, current)
    }
}
