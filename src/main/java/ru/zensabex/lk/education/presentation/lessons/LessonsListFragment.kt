/*
 * Shows one education module and its lessons as a Compose screen, and turns the view model's
 * one-off events into navigation. The view model is built from the navigation arguments and
 * refreshed on every onStart. Its viewState feeds the composable tree, and viewEvents are observed
 * on the view lifecycle and handled by processEvent. Both the system back press and the nav bar
 * back icon go to the view model instead of popping the screen, so the screen leaves only when a
 * NavigateBack event comes back. navBarContent gets the current state, which may be null, and the
 * fragment itself.
 */
package ru.zensabex.lk.education.presentation.lessons

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.navArgs
import ru.zensabex.lk.education.R
import ru.zensabex.lk.education.domain.model.EducationLessonShort
import ru.zensabex.lk.education.domain.model.EducationModule
import ru.zensabex.lk.education.presentation.bottom.EducationDisclaimerBottomSheet
import ru.zensabex.lk.education.presentation.views_new.ModuleRowInfo
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.elementClickable
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar

internal class LessonsListFragment : BaseComposeFragment() {
    private val args by navArgs<LessonsListFragmentArgs>()

    /**
     * The view model is created lazily, so args.args is read on first access to viewModel; by then
     * the navigation arguments must be attached to the fragment.
     */
    private val viewModel: LessonsListViewModel by alfaViewModel {
        LessonsListViewModel(args.args)
    }

    /**
     * Back is not handled locally: close only notifies the view model, and the actual pop happens
     * later in processEvent on NavigateBack.
     */
    override val onBackPressed: () -> Unit = {
        close()
    }

    override fun onStart() {
        super.onStart()
        // Refreshing in onStart rather than once in onViewCreated reloads the module each time the
        // screen becomes visible again, for example on return from lesson details.
        viewModel.refresh()

        (activity as? FragmentActivity)?.setLightStatusBar()
        (activity as? FragmentActivity)?.setLightNavigationBar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeBase(viewModel)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not get a second observer handling every event twice.
        viewModel.viewEvents.observe(viewLifecycleOwner) { event ->
            processEvent(event)
        }
    }

    @Composable
    override fun FragmentContent() {
        val viewState by viewModel.viewState.observeAsState()
        // Until the first state arrives, or when it has no module, the nav bar shows no title.
        val title = viewState?.educationModule?.name.orEmpty()

        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .background(color = CC.background.primary),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            NavBarContainer(
                initialStateNavBar = InitialStateNavBar.INITIAL_TRANSPARENT,
                scrollStateNavBar = ScrollStateNavBar.SCROLLED,
                onBackClick = ::close,
                title = title,
                modifier = Modifier.weight(1f),
                iconLeft = R.drawable.ic_chevron_left_24,
            ) {
                navBarContent(viewState, fragment = this@LessonsListFragment)
            }
        }
    }

    @Composable
    internal fun RenderModuleDetails(module: EducationModule) {
        ModuleRowInfo(module)
        // A module without a description gets an empty subtitle instead of a null.
        ScreenTitle(title = module.name, subtitle = module.description.orEmpty())
    }

    @Composable
    internal fun RenderAllLessons(module: EducationModule) {
        Column(
            modifier = Modifier
                .background(color = CC.background.primary)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // One card is drawn per lesson, in list order; a click only forwards the lesson to the
            // view model, which decides which event to emit.
            module.lessons.forEach { lesson ->
                RenderLesson(
                    lesson = lesson,
                    onLessonClicked = { viewModel.onLessonClicked(lesson) },
                )
            }
        }
    }

    @Composable
    private fun RenderLesson(
        lesson: EducationLessonShort,
        onLessonClicked: (EducationLessonShort) -> Unit,
    ) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .elementClickable { onLessonClicked(lesson) },
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(
                containerColor = CC.background.primary,
            ),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 6.dp,
            ),
        ) {
           LessonCardContent(lesson)
        }
    }

    private fun processEvent(event: LessonsListViewEvent) {
        // Lesson details use this module's own directions, while product and collection go through
        // jNav to screens described by NavigationScreen.
        when (event) {
            is LessonsListViewEvent.NavigateOnDetails ->
                nav(LessonsListFragmentDirections.toLessonDetails(event.args))
            is LessonsListViewEvent.ShowProduct ->
                jNav(NavigationScreen.ShowcaseDetails(args = event.args))
            is LessonsListViewEvent.NavigateOnCollection ->
                jNav(NavigationScreen.NewsDetails(args = event.args))
            is LessonsListViewEvent.NavigateBack ->
                onBack()
        }
    }

    internal fun showDisclaimerBottom(disclaimerText: String) {
        // Each call builds a new bottom sheet with the given text; nothing here stops two from
        // being shown at once.
        showDialog(EducationDisclaimerBottomSheet.new(disclaimerText))
    }

    internal fun close() {
        viewModel.onBackClicked()
    }
}
