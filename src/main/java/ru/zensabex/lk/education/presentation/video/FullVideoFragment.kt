/*
 * Shows a single video full screen. The fragment wires the toolbar, fullscreen, play and pause
 * controls to FullVideoViewModel, which owns the ExoPlayer. Because the view model is scoped to
 * the host activity, the player survives view recreation and rotation: each new view re-attaches
 * to it and sends the url again, and onDestroyView detaches it. Resume and stop are forwarded so
 * playback starts or holds. getIntent opens the fragment inside FragmentContainerActivity with the
 * url already assigned.
 */
package ru.zensabex.lk.education.presentation.video

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import ru.zensabex.lk.education.R
import ru.zensabex.presentation.base.BaseFragment
import ru.zensabex.presentation.common.FragmentContainerActivity
import ru.zensabex.presentation.utils.FragmentFactory
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.FragmentArgumentsDelegate
import ru.zensabex.ui.utils.addTopInset
import ru.zensabex.ui.utils.hideSystemUI
import ru.zensabex.ui.utils.onClickWithDebounce
import ru.zensabex.ui.utils.setDarkNavigationBar
import ru.zensabex.ui.utils.setDarkStatusBar
import ru.zensabex.ui.utils.showLandscape
import ru.zensabex.ui.utils.showPortrait
import ru.zensabex.ui.utils.showSystemUI
import ru.zensabex.ui.utils.viewBinding

class FullVideoFragment : BaseFragment(R.layout.fragment_full_video) {

    /**
     * The video address. It must be set before the fragment is shown, as getIntent does, because
     * onViewCreated reads it to load the player.
     */
    private var url: String by FragmentArgumentsDelegate()

    private val binding by viewBinding(::FragmentFullVideoBinding)
    /**
     * Scoped to the activity rather than the fragment, so the same instance and player come back
     * after a configuration change. Reading it while the fragment is detached throws.
     */
    private val viewModel by lazy {
        val activity = activity ?: error("empty activity")
        ViewModelProvider(activity, BaseViewModelFactory { FullVideoViewModel() })
            .get(FullVideoViewModel::class.java)
    }
    /**
     * Computed from the current resources on every read, so it reflects the orientation after a
     * rotation.
     */
    private val isLandscape get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /**
     * Refreshes the fullscreen icon when the configuration changes while the view exists.
     * requireView throws if this runs without a view.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        val fullScreenButton: ImageView = requireView().findViewById(R.id.fullscreen_button)
        correctIcon(fullScreenButton)

        super.onConfigurationChanged(newConfig)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.backListener = { activity?.onBackPressed() }
        binding.container.addTopInset()

        // Debounced so rapid repeated taps do not flip the orientation several times.
        view.findViewById<ImageView>(R.id.fullscreen_button).onClickWithDebounce {
            onFullScreenClicked()
        }
        // Sets the icon for the starting orientation, since onConfigurationChanged only covers
        // later changes.
        correctIcon(view.findViewById(R.id.fullscreen_button))

        view.findViewById<ImageView>(R.id.exo_play).setOnClickListener {
            viewModel.onPlayClicked()
        }

        view.findViewById<ImageView>(R.id.exo_pause).setOnClickListener {
            viewModel.onPauseClicked()
        }

        // Order matters here. initPlayer must create the player first, because bindToView and
        // setUrl do nothing useful while it is null.
        viewModel.initPlayer(requireContext())
        viewModel.bindToView(binding.videoView)
        viewModel.setUrl(url)

        observeBase(viewModel)

        // Lets the device sensor drive the orientation from here on.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
    }

    private fun onFullScreenClicked() {
        val activity = activity ?: return

        // Toggles the mode. In landscape it returns to portrait and restores the system bars with
        // dark status and navigation bar styling. In portrait it switches to landscape and hides
        // the system bars.
        if (isLandscape) {
            activity?.showPortrait()
            activity?.showSystemUI()
            activity.setDarkStatusBar()
            activity.setDarkNavigationBar()
        } else {
            activity?.showLandscape()
            activity?.hideSystemUI()
        }
    }

    /**
     * Landscape shows the shrink icon and portrait the expand icon, matching what the next tap
     * will do.
     */
    private fun correctIcon(fullScreenView: ImageView) {
        if (isLandscape) {
            fullScreenView.setImageDrawable(R.drawable.ic_small_screen)
        } else {
            fullScreenView.setImageDrawable(R.drawable.ic_full_screen)
        }
    }

    /**
     * Private overload taking a resource id. It resolves the drawable through ResourcesCompat with
     * no theme.
     */
    private fun ImageView.setImageDrawable(@DrawableRes drawableRes: Int) {
        setImageDrawable(ResourcesCompat.getDrawable(resources, drawableRes, null))
    }

    override fun onDestroyView() {
        // The player outlives the view, so the old view lets go of it and its listener.
        binding.videoView.player = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Marks the player to play when ready each time the fragment resumes. onStop clears the
        // flag, so playback holds while the fragment is hidden.
        viewModel.onResume()
    }

    override fun onStop() {
        super.onStop()
        viewModel.onStop()
    }

    companion object {

        /**
         * Builds an intent for FragmentContainerActivity. Its factory creates this fragment with
         * the given url captured in the closure.
         */
        fun getIntent(context: Context, url: String): Intent {
            val intent = Intent(context, FragmentContainerActivity::class.java)
            intent.putExtra(
                FragmentFactory.FRAGMENT_FACTORY,
                object : FragmentFactory {
                    override fun createFragment(): Fragment {
                        return FullVideoFragment().also {
                            it.url = url
                        }
                    }
                },
            )
            return intent
        }
    }
}
