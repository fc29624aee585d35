/*
 * Listens to a ViewPager and reports the story the pager settled on once scrolling goes idle, with
 * whether the user dragged and whether it moved forward. Selections are stored and reported on
 * idle, so one gesture yields one callback.
 */
package ru.zensabex.lk.presentation.stories

import androidx.viewpager.widget.ViewPager

import ru.zensabex.core.domain.model.stories.Story

internal class StoriesPagerTracker(
  private val items: List<Story>,
  private val onPageChangedListener: (Story, isManual: Boolean, isNext: Boolean) -> Unit
) : ViewPager.SimpleOnPageChangeListener() {

  private var isDragging = false
  private var newPage: Int? = null

  private var previousPage: Int? = null
  private var isNext: Boolean = true

  override fun onPageSelected(position: Int) {
    // The first selection has no previous page, so isNext stays true; going from page 2 to page 1
    // sets it to false.
    previousPage?.let { isNext = it < position }
    previousPage = position
    newPage = position
  }

  override fun onPageScrollStateChanged(state: Int) {
    when (state) {
      ViewPager.SCROLL_STATE_IDLE -> onActionFinished()
      ViewPager.SCROLL_STATE_DRAGGING -> onDragging()
    }
  }

  private fun onDragging() {
    isDragging = true
  }

  private fun onActionFinished() {
    // Fires only if a page was selected since the last idle state, so a drag that springs back to
    // the same page reports nothing.
    newPage?.let { onPageChangedListener(items[it], isDragging, isNext) }
    isDragging = false
    newPage = null
  }
}
