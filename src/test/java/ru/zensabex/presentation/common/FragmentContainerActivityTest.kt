/*
 * Registers FragmentContainerActivity in Robolectric's package manager with the app theme. It then
 * launches the activity with an intent built from a FragmentFactory and checks the fragment placed
 * in its container. ProbeScreen writes the composition's light flag into the companion shownLight.
 * The test clears that field first and reads it after the main looper has idled.
 */
package ru.zensabex.presentation.common

import android.content.pm.ActivityInfo
import android.os.Looper
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.zensabex.presentation.R
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.utils.FragmentFactory
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.cc

/** A compose screen on BaseComposeFragment, hosted by FragmentContainerActivity under the app theme. */
@RunWith(RobolectricTestRunner::class)
class FragmentContainerActivityTest {

    /**
     * A minimal BaseComposeFragment whose only job is to record whether its content was composed,
     * and in which scheme.
     */
    class ProbeScreen : BaseComposeFragment() {
        @Composable
        override fun FragmentContent() {
            // This runs during composition, so shownLight stays null unless the content was
            // actually composed.
            shownLight = cc.isLight
            Text("probe", color = CC.text.primary)
        }
    }

    object ProbeFactory : FragmentFactory {
        /**
         * readResolve returns the single object, so Java deserialization yields the same factory
         * instead of a copy.
         */
        private fun readResolve(): Any = ProbeFactory
        /**
         * Each call returns a new ProbeScreen.
         */
        override fun createFragment() = ProbeScreen()
    }

    @Test
    fun hostsTheScreenItIsGivenUnderTheAppTheme() {
        val app = RuntimeEnvironment.getApplication()
        // The manifest is the coordinator's: the activity is registered here with the app theme.
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = FragmentContainerActivity::class.java.name
            packageName = app.packageName
            theme = R.style.AppTheme
        })
        // Clearing the field stops a value left over from another test from passing the assertion
        // below.
        shownLight = null

        // The intent carries the factory that the activity uses to build its screen.
        val intent = FragmentContainerActivity.getIntent(app, ProbeFactory)
        // setup takes the activity through its lifecycle, and idling the main looper lets the
        // fragment transaction and the composition finish.
        Robolectric.buildActivity(FragmentContainerActivity::class.java, intent).setup().use { controller ->
            shadowOf(Looper.getMainLooper()).idle()
            // The screen is looked up in the container id that the activity places it in.
            val screen = controller.get().supportFragmentManager
                .findFragmentById(FragmentContainerActivity.CONTAINER_ID)
            assertTrue(screen is ProbeScreen)
            // A BaseComposeFragment's view is a ComposeView.
            assertTrue(screen!!.view is ComposeView)
            // The content was composed, in the light scheme the app theme starts with.
            assertEquals(true, shownLight)
        }
    }

    companion object {
        /**
         * Shared between ProbeScreen and the test; null means the content has not been composed
         * since the last reset.
         */
        var shownLight: Boolean? = null
    }
}
