/*
 * Shows a screen that offers an app update, follows the download of its package file and then lets
 * the user install it. The fragment gets a SelfUpdateViewModel, draws its viewState with Compose
 * and passes button taps back to the view model as method references. The view model replies
 * through viewEvents, and an Install event makes the fragment start the system installer for the
 * given Uri. The title, subtitle and numbered step list shown depend only on whether apkProgress
 * is FileProgress.Loaded.
 */
package ru.zensabex.lk.presentation.self_update

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import ru.zensabex.data.file_storage.FileProgress
import ru.zensabex.lk.R
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.views.FinalBigImage
import ru.zensabex.ui.compose.views.HtmlText
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar

class SelfUpdateFragment : BaseComposeFragment() {

    /**
     * Built lazily, so the provider is only created on first use from onViewCreated or
     * composition. It is scoped to this fragment, so the same SelfUpdateViewModel instance is
     * returned across configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory { SelfUpdateViewModel() }
        ).get<SelfUpdateViewModel>()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.run {
            observeBase(this)
            // Observing with viewLifecycleOwner removes the observer when the view is destroyed,
            // so a recreated view does not handle each event twice.
            viewEvents.observe(viewLifecycleOwner, { process(it) })
        }
    }

    /**
     * Runs on every start rather than once, so the light status and navigation bars are applied
     * again whenever the fragment becomes visible; if the fragment has no activity, both calls are
     * skipped.
     */
    override fun onStart() {
        super.onStart()
        activity?.setLightStatusBar()
        activity?.setLightNavigationBar()
    }

    private fun process(event: SelfUpdateViewEvent) {
        when (event) {
            is SelfUpdateViewEvent.Install -> install(event.uri)
        }
    }

    @Composable
    override fun FragmentContent() {
        // observeAsState yields null until the LiveData holds a value. In that case the content
        // block is skipped, but BottomButton is still drawn with a null progress.
        val viewState = viewModel.viewState.observeAsState().value
        val apkProgress = viewState?.apkProgress

        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .background(CC.background.primary),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // weight with fill = false lets the container take at most the height left after
            // BottomButton, so the button stays on screen when the content is long and sits right
            // under it when short.
            NavBarContainer(
                modifier = Modifier.weight(1f, fill = false),
                initialStateNavBar = InitialStateNavBar.INITIAL_TRANSPARENT,
                scrollStateNavBar = ScrollStateNavBar.SCROLLED_TRANSPARENT,
                iconLeft = R.drawable.ic_cross_24,
                onBackClick = ::onBack
            ) {
                viewState?.let {
                    FinalBigImage(source = ImageSource.Res(R.drawable.ic_notifications))

                    // Computed once so that the titles and the step list switch together when the
                    // download finishes.
                    val loaded = apkProgress is FileProgress.Loaded

                    if (loaded) {
                        ScreenTitle(title = it.info.titleDownloaded)
                        Paragraph(
                            text = it.info.subtitleDownloaded,
                            style = Styles.bodyPrimary,
                            color = CC.text.primary
                        )
                    } else {
                        ScreenTitle(title = it.info.title)
                        Paragraph(
                            text = it.info.subtitle,
                            style = Styles.bodyPrimary,
                            color = CC.text.primary
                        )
                    }

                    // The numbered instructions only appear after the file has fully loaded.
                    if (loaded) {
                        Column(
                            modifier = Modifier
                                .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                                .clip(RoundedCornerShape(16.dp))
                                .background(CC.background.surface)
                                .padding(vertical = 16.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // index is zero-based, so the badge shows index + 1; for three content
                            // strings the badges read 1, 2 and 3.
                            it.info.content.forEachIndexed { index, text ->
                                Row(
                                    modifier = Modifier
                                        .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    // The number is drawn inside a fixed 20dp circle clipped from
                                    // the background.
                                    Text(
                                        text = (index + 1).toString(),
                                        modifier = Modifier
                                            .size(20.dp)
                                            .clip(CircleShape)
                                            .background(CC.background.primary),
                                        color = CC.text.accent,
                                        textAlign = TextAlign.Center,
                                        style = Styles.bodySecondary
                                    )

                                    Space(12.dp)

                                    HtmlText(
                                        text = text,
                                        color = CC.text.primary,
                                        style = Styles.bodyPrimary
                                    )
                                }
                            }
                        }
                    }
                }
            }

            // Placed after the container in the column, so it is drawn below the content. It gets
            // apkProgress as is, including null before the first state arrives.
            BottomButton(
                progress = apkProgress,
                onInstallClicked = viewModel::onInstallClicked,
                onDownloadClicked = viewModel::onDownloadClicked,
                onDenyDownloadClicked = viewModel::onDenyDownloadClicked
            )
        }
    }

    private fun install(uri: Uri) {
        installGranted(uri)
    }

    /**
     * Called directly by install, with no extra permission check before starting the installer.
     */
    private fun installGranted(uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW)
        // The package-archive MIME type makes the system package installer the handler for this
        // view intent.
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Gives the installer temporary read access to the content at uri for this intent only.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // requireContext throws IllegalStateException if the fragment is detached; startActivity
        // throws ActivityNotFoundException if no app handles the intent.
        requireContext().startActivity(intent)
    }
}
