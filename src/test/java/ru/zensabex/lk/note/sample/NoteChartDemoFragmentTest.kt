/*
 * Opens the note chart's demo screen inside FragmentContainerActivity and waits until it shows its
 * series and period labels. The activity is registered with the app theme in Robolectric's package
 * manager first, so the screen is built under that theme. The intent carries a factory that
 * creates the demo fragment, and the test finds that fragment in the container.
 */
package ru.zensabex.lk.note.sample

import android.content.pm.ActivityInfo
import androidx.fragment.app.Fragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.zensabex.lk.texts
import ru.zensabex.lk.waitUntil
import ru.zensabex.presentation.R
import ru.zensabex.presentation.common.FragmentContainerActivity
import ru.zensabex.presentation.utils.FragmentFactory

/** The note chart's demo screen, hosted by FragmentContainerActivity under the app theme, draws its mock series. */
@RunWith(RobolectricTestRunner::class)
class NoteChartDemoFragmentTest {

    /**
     * Creates the demo fragment; readResolve keeps the object a single instance if it is restored
     * through Java serialization.
     */
    object DemoFactory : FragmentFactory {
        private fun readResolve(): Any = DemoFactory
        override fun createFragment(): Fragment = NoteChartDemoFragment()
    }

    @Test
    fun theDemoScreenOpensWithItsSeriesAndPeriods() {
        val app = RuntimeEnvironment.getApplication()
        // Registering the activity with AppTheme lets the themed views inflate under Robolectric.
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = FragmentContainerActivity::class.java.name
            packageName = app.packageName
            theme = R.style.AppTheme
        })
        // The factory travels in the intent, and the activity uses it to create its fragment.
        val intent = FragmentContainerActivity.getIntent(app, DemoFactory)
        // setup takes the activity through create, start and resume; use closes the controller
        // afterwards.
        Robolectric.buildActivity(FragmentContainerActivity::class.java, intent).setup().use { controller ->
            val screen = controller.get().supportFragmentManager.findFragmentById(FragmentContainerActivity.CONTAINER_ID)
            assertTrue(screen is NoteChartDemoFragment)
            // Both labels must be present in the screen's texts at the same time before the wait
            // ends.
            waitUntil { screen!!.requireView().texts().let { "MSFR" in it && "180 д" in it } }
        }
    }
}
