/*
 * Common controls for a slide timer, whether it is driven by animation, a counter or video.
 */
package ru.zensabex.lk.presentation.stories.single.slide_timer

interface SlideTimer {

    fun cancel()

    fun resume()

    fun pause()

    fun resumeOrStart()
}
