/*
 * Shows an app-update screen in Compose and turns view-model events into activity actions. The
 * companion builds an Intent for FragmentContainerActivity carrying a serializable factory that
 * stores the immediately flag in the fragment arguments. The lazily created AppUpdateViewModel
 * receives that flag. The close icon, the back press and the update button all call into it, and
 * its viewEvents stream is handled by process. When immediately is true, no close icon is drawn.
 */
package ru.zensabex.lk.presentation.update

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.common.FragmentContainerActivity
import ru.zensabex.presentation.utils.FragmentFactory
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.utils.FragmentArgumentsDelegate
import ru.zensabex.ui.utils.goToGoogle
import ru.zensabex.ui.utils.openBrowser
import ru.zensabex.ui.utils.setThemedSystemBarsColor
import ru.zensabex.ui.utils.BaseViewModelFactory
import androidx.lifecycle.ViewModelProvider
import java.io.Serializable

class AppUpdateFragment : BaseComposeFragment() {

    /**
     * Read from the fragment arguments, so it must be set before the view model is first accessed.
     * getIntent sets it through createFragment.
     */
    private var immediately by FragmentArgumentsDelegate<Boolean>()

    /**
     * The view model is built on first access, which happens in onViewCreated. ViewModelProvider
     * reuses an existing instance for this fragment's store, so the factory lambda and its read of
     * immediately run only when no instance exists yet.
     */
    private val viewModel: AppUpdateViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory {
            AppUpdateViewModel(immediately)
        })[AppUpdateViewModel::class.java]
    }

    /**
     * Together with onBackPressed, this routes back presses to onDismissed, the same handler the
     * close icon uses.
     */
    override val customBackPress = true

    override val onBackPressed: () -> Unit = { viewModel.onDismissed() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered in onViewCreated with viewLifecycleOwner, so events are only handled while
        // the view exists.
        observeBase(viewModel)

        viewModel.viewEvents.observe(viewLifecycleOwner, ::process)
    }

    override fun onStart() {
        super.onStart()

        activity?.setThemedSystemBarsColor()
    }

    @Composable
    override fun FragmentContent() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .background(CC.background.primary),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives this container all space left over after the button block, which
            // keeps the button pinned at the bottom of the Column.
            NavBarContainer(
                modifier = Modifier.weight(1f),
                initialStateNavBar = InitialStateNavBar.INITIAL_TRANSPARENT,
                scrollStateNavBar = ScrollStateNavBar.SCROLLED,
                iconLeft = if (!immediately) { R.drawable.ic_cross_dense_24 } else { null },
                onBackClick = viewModel::onDismissed
            ) {
                BigImage(
                    ImageSource.Remote(
                        LL.force_update_image
                    )
                )
                ScreenTitle(
                    LL.force_update_title
                )
                Paragraph(
                    LL.force_update_text,
                    style = Styles.bodyPrimary
                )
                Item(
                    LL.force_update_subtext1,
                    LL.force_update_subimage1
                )
                Item(
                    LL.force_update_subtext2,
                    LL.force_update_subimage2
                )
                Item(
                    LL.force_update_subtext3,
                    LL.force_update_subimage3
                )
            }
            VerticalButtonBlock(
                ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = LL.force_update_button_name
                ),
                viewModel::onUpdateClicked
            )
        }
    }

    @Composable
    fun ColumnScope.BigImage(
        source: ImageSource
    ) {
        // FillBounds stretches the image to full width by 200dp, ignoring its aspect ratio. A null
        // contentDescription leaves it out of accessibility services.
        Image(
            painter = source.toPainter(),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .fillMaxWidth()
                .height(200.dp),
            contentScale = ContentScale.FillBounds
        )
    }

    /**
     * Each item is a card with a remote illustration on the left and the given text as its title.
     */
    @Composable
    private fun Item(
        name: String,
        image: String
    ) {
        CellCard(
            left = Left.Illustration(
                ImageSource.Remote(
                    image
                )
            ),
            middle = Middle.TitleParagraph(
                title = name
            )
        )
    }

    /**
     * Close finishes only the hosting activity. CloseAffinity finishes it together with the
     * activities below it in the same task affinity. The other two events leave the activity open
     * and start an external store or browser.
     */
    private fun process(event: AppUpdateViewEvent) {
        when (event) {
            is AppUpdateViewEvent.Close -> activity?.finish()
            is AppUpdateViewEvent.CloseAffinity -> activity?.finishAffinity()
            is AppUpdateViewEvent.UpdateViaStore -> goToGoogle()
            is AppUpdateViewEvent.UpdateViaSite -> openBrowser(LL.self_update_site)
        }
    }

    companion object {

        fun getIntent(
            context: Context,
            immediately: Boolean
        ): Intent {
            // The factory object captures the immediately argument and implements Serializable, so
            // the whole object can be put into the Intent as an extra.
            return Intent(context, FragmentContainerActivity::class.java).apply {
                putExtra(
                    FragmentFactory.FRAGMENT_FACTORY,
                    object : FragmentFactory, Serializable {
                        // Runs wherever the extra is read back. It assigns immediately through the
                        // arguments delegate before the fragment is attached.
                        override fun createFragment() = AppUpdateFragment().apply {
                            this.immediately = immediately
                        }
                    }
                )
            }
        }
    }
}
