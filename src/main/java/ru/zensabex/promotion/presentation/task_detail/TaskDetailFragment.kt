/*
 * Shows the detail screen of one promotion task as Compose content inside a fragment. The fragment
 * reads its navigation arguments, builds TaskDetailViewModel from them, and draws whatever
 * viewState holds: image, tags, title, short description, an optional hint, optional Telegram
 * inputs and an action button. User input goes back through the view model's onCloseClick,
 * onTelegrammChanged and onActionClick. One-off viewEvents come back to open a URL in the browser
 * or to leave the screen. The task part of the body is not drawn until viewState has a value.
 */
package ru.zensabex.promotion.presentation.task_detail

import android.os.Bundle
import android.view.View

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.navArgs

import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.promotion.R
import ru.zensabex.promotion.domain.model.PromotionTaskStatus
import ru.zensabex.promotion.domain.model.PromotionTask
import ru.zensabex.promotion.presentation.task_detail.views.RenderTags
import ru.zensabex.promotion.presentation.task_detail.views.TelegramInputs
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.HorizontalButtonBlock
import ru.zensabex.ui.compose.components.cells.CellCard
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
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.openBrowser

internal class TaskDetailFragment : BaseComposeFragment() {

    private val args by navArgs<TaskDetailFragmentArgs>()

    /**
     * The view model is built lazily from the args value of the navigation arguments, so it needs
     * the fragment's arguments to be set before its first use.
     */
    private val viewModel by alfaViewModel { TaskDetailViewModel(args.args) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // Events are tied to viewLifecycleOwner, so they stop arriving once the view is destroyed,
        // even if the fragment stays alive.
        viewModel.viewEvents.observe(viewLifecycleOwner) { processEvent(it) }
    }

    /**
     * The when is exhaustive over the two event kinds, so a new event type must get a branch here
     * before this compiles.
     */
    private fun processEvent(event: TaskDetailViewEvent) =
        when (event) {
            is TaskDetailViewEvent.ShowUrl -> openBrowser(event.url)
            is TaskDetailViewEvent.Close -> onBack()
        }

    @Composable
    override fun FragmentContent() {
        // observeAsState starts with null until the LiveData has a value, which is why every use
        // of state below checks for null.
        val state = viewModel.viewState.observeAsState().value

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(CC.background.primary)
                .navigationBarsPadding()
                .imePadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            NavBarContainer(
                modifier = Modifier.weight(1f),
                initialStateNavBar = InitialStateNavBar.INITIAL,
                scrollStateNavBar = ScrollStateNavBar.SCROLLED,
                iconLeft = R.drawable.ic_chevron_left_24,
                onBackClick = viewModel::onCloseClick,
            ) {
                if (state != null) {
                    val task = state.task
                    val type = state.type
                    // The image is drawn only when the URL is neither null nor empty.
                    if (!task.image.isNullOrEmpty()) {
                        Image(
                            painter = ImageSource.Remote(task.image, null, null, false).toPainter(),
                            contentDescription = "",
                            modifier = Modifier
                                .size(200.dp)
                                .align(Alignment.CenterHorizontally),
                        )
                    }
                    RenderTags(type, task)
                    ScreenTitle(task.name)
                    // A missing short description is drawn as an empty paragraph rather than being
                    // left out.
                    Paragraph(task.shortDesc ?: "", style = Styles.bodySecondary)
                    // The hint, like the action button below, is shown only for tasks whose status
                    // is AVAILABLE.
                    if (task.status == PromotionTaskStatus.AVAILABLE) {
                        RenderHint(task)
                    }
                }
                // The Telegram inputs appear only when the state carries taskTelegram, and each
                // edit is sent straight to the view model.
                state?.taskTelegram?.let {
                    TelegramInputs(
                        phone = it.phone,
                        value = it.nick,
                        onValueChanged = { v -> viewModel.onTelegrammChanged(v) },
                    )
                }
                // The weighted spacer takes the leftover height, so short content stays at the
                // top.
                Spacer(Modifier.weight(1f))
            }
            // The button sits outside NavBarContainer, so it stays below the content area;
            // btnEnabled from the state decides whether it can be pressed.
            if (state != null && state.task?.status == PromotionTaskStatus.AVAILABLE) {
                HorizontalButtonBlock(
                    button = ButtonParams(
                        ButtonType.RED_WHITE,
                        state.task.buttonName,
                        enabled = state.btnEnabled,
                    ),
                    onButtonClick = { viewModel.onActionClick() },
                )
            }
        }
    }

    @Composable
    private fun RenderHint(task: PromotionTask) {
        // The card is shown if either field has text; a missing title becomes an empty string,
        // while the subtitle is passed through as is, even when null.
        if (!task.hintTitle.isNullOrEmpty() || !task.hintText.isNullOrEmpty()) {
            CellCard(
                middle = Middle.TitleParagraph(
                    title = task.hintTitle ?: "",
                    subtitle = task.hintText,
                ),
            )
        }
    }
}
