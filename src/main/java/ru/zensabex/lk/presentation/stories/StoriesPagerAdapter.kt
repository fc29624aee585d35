/*
 * A ViewPager adapter that shows one StoryFragment per story, with all fragments created up front
 * and every one wired to the same listener.
 */
package ru.zensabex.lk.presentation.stories

import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import ru.zensabex.core.domain.model.stories.Story
import ru.zensabex.lk.presentation.stories.single.StoryFragment
import ru.zensabex.lk.presentation.stories.single.StoryListener

internal class StoriesPagerAdapter(
  manager: FragmentManager,
  private val items: List<Story>,
  private val listener: StoryListener
) : FragmentStatePagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

  private val fragments: MutableList<Fragment> = ArrayList()

  /**
   * Building every fragment here means getItem returns the same instance for a position each time,
   * at the cost of creating all pages at once.
   */
  init {
    items.forEach { fragments.add(StoryFragment.new(it, listener)) }
  }

  override fun getCount() = items.size

  override fun getItem(position: Int) = fragments[position]

  override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
    // Only the page view is detached from the container.
    container.removeView(view as View)
  }
}
