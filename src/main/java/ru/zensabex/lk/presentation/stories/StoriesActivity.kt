/*
 * Shows a set of stories full screen in a ViewPager, started through Contract or getIntent with
 * StoriesArgs as a Serializable extra. Each view state rebuilds the pager, and each event either
 * closes the stories or opens a link. Story listeners move the pager one page forward or back, and
 * a step past either end closes the stories.
 */
package ru.zensabex.lk.presentation.stories

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import ru.zensabex.core.domain.model.stories.StoryId
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.browser.BrowserFragment
import ru.zensabex.lk.presentation.promo.Promo
import ru.zensabex.lk.presentation.promo.close
import ru.zensabex.lk.presentation.stories.single.OnCompleteStoryListener
import ru.zensabex.lk.presentation.stories.single.StoryListener
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.openBrowser
import ru.zensabex.ui.utils.setDarkNavigationBar
import ru.zensabex.ui.utils.setDarkStatusBar

internal class StoriesActivity: AppCompatActivity() {
    class Contract : ActivityResultContract<StoriesArgs, Unit>() {
        override fun createIntent(context: Context, input: StoriesArgs): Intent =
            Intent(context, StoriesActivity::class.java).apply { putExtra(ARGS, input) }

        /**
         * The result is always Unit whatever the result code, so callers learn only that the
         * screen has finished.
         */
        override fun parseResult(resultCode: Int, intent: Intent?) = Unit
    }

    companion object {
        private const val ARGS = "stories_args"
        fun getIntent(context: Context, args: StoriesArgs) =
            Intent(context, StoriesActivity::class.java).apply { putExtra(ARGS, args) }
    }

    private var previousUiVisibility: Int? = null

    private var viewPager: ViewPager? = null
    /**
     * Lazy, so the intent is read on first use in onCreate. ViewModelProvider keeps the instance
     * across configuration changes, so the factory runs only when none exists yet.
     */
    private val viewModel: StoriesViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { StoriesViewModel(getArgs()) })
            .get(StoriesViewModel::class.java)
    }

    private fun getArgs(): StoriesArgs {
        // The cast fails if the extra is missing or is not StoriesArgs.
        @Suppress("DEPRECATION")
        return intent.getSerializableExtra(ARGS) as StoriesArgs
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Cutout mode exists only from API 28. Short-edges mode lets content extend into the
        // cutout area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        // Layout flags let content draw behind the system bars. The fullscreen and hide-navigation
        // flags hide those bars, and immersive sticky hides them again after a swipe reveals them.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stories)
        viewPager = findViewById<ViewPager>(R.id.stories_view_pager)
        this.setDarkStatusBar()
        this.setDarkNavigationBar()

        // subscribe method for show data from ViewModel
        viewModel.viewState.observe(this) {
            render(it)
        }
        viewModel.viewEvents.observe(this) {
            process(it)
        }
    }

    override fun onDestroy() {
        previousUiVisibility?.let { window.decorView.systemUiVisibility = it }
        super.onDestroy()
    }

    private fun render(viewState: StoriesViewState) {
        val localViewPager = viewPager ?: return
        val files = viewState.items
        // The callback reads the viewPager field again, so it does nothing once that field is
        // null.
        val listener: StoryListener = OnCompleteStoryListener(viewModel) { isNextPage ->
            viewPager?.let { changePage(it, isNextPage) }
        }
        localViewPager.adapter = StoriesPagerAdapter(supportFragmentManager, files, listener)
        localViewPager.currentItem = viewState.activeStoryPosition
        // Keeps every story page alive instead of only the neighbours of the current one.
        localViewPager.offscreenPageLimit = files.size
        localViewPager.addOnPageChangeListener(StoriesPagerTracker(files, viewModel::onStoryPageChanged))
        localViewPager.setPageTransformer(true, CubeTransformer())
    }

    private fun process(viewEvents: StoriesViewEvents) {
        // Close uses the id from the launch arguments. A null id falls back to the back action in
        // closeStories.
        when(viewEvents) {
            is StoriesViewEvents.Close -> closeStories(getArgs().id)
            is StoriesViewEvents.OpenWebView -> showWebView(viewEvents.url, viewEvents.externalBrowser)
        }
    }

    private fun showWebView(url: String, externalBrowser: Boolean) {
        if (externalBrowser) {
            openBrowser(url)
        } else {
            startActivity(BrowserFragment.getIntent(this, url))
        }
    }

    private fun closeStories(storyId: StoryId?) {
        if (storyId != null) {
            close(true, Promo.PopupStories(listOf(storyId)))
        } else {
            onBackPressed()
        }
    }

    private fun ViewPager.getLastIndex(): Int {
        // Returns -1 without an adapter. That makes 0..-1 empty, so any page step closes the
        // stories.
        return adapter?.let { it.getCount() - 1 } ?: -1
    }

    private fun changePage(viewPager: ViewPager, isNextPage: Boolean) {
        val newPosition = if(isNextPage) viewPager.currentItem + 1 else viewPager.currentItem - 1
        // With five pages and currentItem 4, a next step gives 5, which is outside 0..4, so
        // closeStories(null) runs onBackPressed. A back step from 0 gives -1 and closes the same
        // way.
        if (newPosition in 0 .. viewPager.getLastIndex()) {
            viewPager.currentItem = newPosition
        } else {
            closeStories(null)
        }
    }
}
