package ru.zensabex.presentation.base

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A screen's model made of parts shows its modal loader while its own progress job or any part's runs. */
@RunWith(RobolectricTestRunner::class)
class ComponentViewModelTest {
    private object NoLog : BaseViewModel.ErrorLogger {
        override fun log(error: Throwable, additionalTag: String?) = Unit
    }

    private class Part : BaseViewModel<Unit>() {
        override val logger: ErrorLogger = NoLog
    }

    private class Screen : ComponentViewModel<Unit>() {
        override val logger: ErrorLogger = NoLog
    }

    @Test
    fun theScreensOwnLoaderStaysWhileAPartRegistersAndItsLoadingEnds() {
        val screen = Screen().apply { modalLoadingState.observeForever {} }
        val part = Part()
        // the screen's own progress job runs
        screen.toggleLoader(true)
        shadowOf(Looper.getMainLooper()).idle()
        screen.registerSubViewModel(part)
        assertEquals(true, screen.modalLoadingState.value)
        // a part's job starts and ends meanwhile
        part.toggleLoader(true)
        shadowOf(Looper.getMainLooper()).idle()
        part.toggleLoader(false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, screen.modalLoadingState.value)
    }
}
