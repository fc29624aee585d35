/*
 * Shows one course's modules on a Compose screen hosted in a fragment, with a header that can hold
 * a course image and a list of module cards below it. The fragment builds its view model from
 * navigation arguments, calls refresh on it at every onStart, and renders whatever viewState
 * holds. Card clicks and back presses are only forwarded to the view model. Navigation happens
 * only when viewEvents delivers an event, which processEvent turns into a navigation action or a
 * back step. The header text is positioned using the file-level bottomHeaderHeight offset.
 */
package ru.zensabex.lk.education.presentation.modules

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.navArgs
import ru.zensabex.core.utils.Plural
import ru.zensabex.core.utils.getRuQuantityString
import ru.zensabex.lk.education.R
import ru.zensabex.lk.education.domain.model.EducationModule
import ru.zensabex.lk.education.presentation.bottom.EducationDisclaimerBottomSheet
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainerV2
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.components.text.ScreenTitleTricky
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.elementClickable
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar
import ru.zensabex.ui.utils.toggleStatusBar

class EducationModulesListFragment : BaseComposeFragment() {

    /**
     * The arguments are read lazily, so they are only touched when the view model is first
     * created.
     */
    private val args: EducationModulesListFragmentArgs by navArgs()

    /**
     * The factory lambda runs only when no view model exists yet for this owner, and hands it
     * args.args as its single input.
     */
    private val viewModel: EducationModulesListViewModel by alfaViewModel {
        EducationModulesListViewModel(args = args.args)
    }

    /**
     * System back goes through close as well, so both the back icon and the hardware back button
     * reach viewModel.onBackClicked instead of popping the back stack directly.
     */
    override val onBackPressed: () -> Unit = { close() }

    override fun onStart() {
        super.onStart()
        // Called on every onStart, so the view model is asked to refresh each time the screen
        // becomes visible again, for example after returning from module details or lessons.
        viewModel.refresh()
        // The bar appearance is set again in each onStart because isExpandedListener may have
        // toggled the status bar while the screen was in use.
        activity?.setLightStatusBar()
        activity?.setLightNavigationBar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // Events are observed with viewLifecycleOwner, so the observer is removed when the view is
        // destroyed and registered again when the view is recreated.
        viewModel.viewEvents.observe(viewLifecycleOwner) { event ->
            processEvent(event)
        }
    }

    @Composable
    override fun FragmentContent() {
        // This stays null until the LiveData emits. Until then the title falls back to an empty
        // string and the list body renders nothing.
        val viewState by viewModel.viewState.observeAsState()
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(CC.background.primary)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .navigationBarsPadding()
            ) {
                // weight(1f) lets the nav bar container take all the column height that is left
                // after the navigation bar padding.
                NavBarContainerV2(
                    modifier = Modifier.weight(1f),
                    initialState = InitialStateNavBar.INITIAL_TRANSPARENT,
                    scrolledState = ScrollStateNavBar.SCROLLED,
                    title = viewState?.course?.name ?: "",
                    iconLeft = R.drawable.ic_chevron_left_24,
                    onLeftIconClicked = ::close,
                    isExpandedListener = {
                        activity?.toggleStatusBar(it)
                    },
                    specialHeader = {
                        SpecialHeader(viewState)
                    }
                ) {
                    // Nothing is rendered in the scrolling body until a state exists.
                    viewState?.let {
                        RenderAllModules(it)
                    }
                }
            }
        }
    }

    @Composable
    private fun SpecialHeader(state: EducationModulesListViewState?) {
        // A Box stacks its children, so the header text is drawn on top of the 260dp image instead
        // of below it. If course is null, the Box is left empty.
        Box {
            state?.course?.let { course ->
                course.mobileImageUrl?.let { imageUrl ->
                    val painter = ImageSource.Remote(url = imageUrl).toPainter()
                    Image(
                        painter = painter,
                        contentDescription = null,
                        contentScale = ContentScale.FillWidth,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(260.dp)
                    )
                }
                state?.let { state ->
                    SpecialHeaderText(
                        hasImage = course.mobileImageUrl != null,
                        state = state
                    )
                }
            }
        }
    }

    /**
     * The column is pinned to the bottom of the enclosing Box and then shifted up by
     * bottomHeaderHeight. With the value 24, the offset is y = -24dp, which keeps the text clear
     * of the header's bottom edge.
     */
    @Composable
    private fun BoxScope.SpecialHeaderText(
        hasImage: Boolean,
        state: EducationModulesListViewState,
    ) {
        val courseName = state.course.name
        val modulesSize = state.course.modulesSize

        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .offset(y = (-bottomHeaderHeight).dp)
        ) {
            // With no image, the Box would only be as tall as this column. The 100dp spacer gives
            // the header some height above the text.
            if (!hasImage) {
                Spacer(Modifier.height(100.dp))
            }

            Row(
                modifier = Modifier.padding(
                    horizontal = 16.dp,
                    vertical = 3.dp
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_file_document_24),
                    contentDescription = "",
                    modifier = Modifier.size(24.dp),
                    tint = CC.elements.secondary
                )
                Space(8.dp)
                // modulesSize is passed twice, in the style of getQuantityString. One copy is the
                // count that picks the plural form, and the other is the value formatted into the
                // text.
                Text(
                    text = resources.getRuQuantityString(
                        Plural.Modules, modulesSize, modulesSize
                    ),
                    color = CC.text.secondary,
                    style = Styles.bodySecondary
                )
            }

            // Over an image the title and subtitle use the inverse colour, and on the plain
            // background they use primary. The transparent bgColor lets the image show through
            // behind them.
            ScreenTitleTricky(
                title = courseName,
                titleColor = if (hasImage) CC.text.inverse else CC.text.primary,
                subtitleColor = if (hasImage) CC.text.inverse else CC.text.primary,
                bgColor = Color.Transparent,
            )
        }
    }

    @Composable
    fun RenderAllModules(state: EducationModulesListViewState) {
        // All intro modules are listed first, then all other modules, with 8dp between every pair
        // of cards. Each kind reports clicks to its own view model method.
        Column(
            modifier = Modifier
                .background(CC.background.primary)
                .padding(
                    horizontal = 16.dp
                ),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            state.course.introModules.forEach {
                RenderIntroModule(it) { module ->
                    viewModel.onIntroModuleClicked(module)
                }
            }
            state.course.otherModules.forEach {
                RenderModule(it) { module ->
                    viewModel.onModuleClicked(module)
                }
            }
        }
    }

    @Composable
    private fun RenderIntroModule(module: EducationModule, onModuleClicked: (EducationModule) -> Unit) {
        // This is the large card for intro modules, and the whole card is clickable.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .elementClickable {
                    onModuleClicked(module)
                },
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(
                containerColor = CC.background.primary
            ),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 6.dp
            )
        ) {
            Column {
                // Without an image, a 100dp spacer takes its place so the card still has room
                // above the title.
                if (module.mobileImageUrl != null) {
                    Image(
                        painter = ImageSource.Remote(
                            url = module.mobileImageUrl
                        ).toPainter(),
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(140.dp)
                    )
                } else {
                    Spacer(modifier = Modifier.height(100.dp))
                }

                Text(
                    text = module.name,
                    style = Styles.titleBody,
                    color = CC.text.primary,
                    modifier = Modifier.padding(
                        start = 16.dp,
                        end = 16.dp,
                        top = 8.dp
                    ),
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis
                )
                // A null description becomes an empty text that still keeps its padding. No
                // maxLines is set, so the text grows to its full length instead of being cut off.
                Text(
                    text = module.description.orEmpty(),
                    style = Styles.bodyPrimary,
                    color = CC.text.primary,
                    modifier = Modifier.padding(
                        start = 16.dp,
                        end = 16.dp,
                        top = 8.dp,
                        bottom = 16.dp
                    ),
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }

    @Composable
    private fun RenderModule(module: EducationModule, onModuleClicked: (EducationModule) -> Unit) {
        // This is the compact row card used for the non-intro modules.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .elementClickable {
                    onModuleClicked(module)
                },
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(
                containerColor = CC.background.primary
            ),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 6.dp
            )
        ) {
            Row(
                modifier = Modifier
                    .background(CC.background.primary)
                    .padding(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The placeholder has the same 52dp size and 4dp corner clip as the image, so the
                // text column starts at the same position whether or not the module has an image.
                if (module.mobileImageUrl != null) {
                    Image(
                        painter = ImageSource.Remote(
                            url = module.mobileImageUrl
                        ).toPainter(),
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier
                            .size(52.dp)
                            .clip(RoundedCornerShape(4.dp))
                    )
                } else {
                    Box(
                        modifier = Modifier
                            .size(52.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .background(CC.card.secondary)
                    )
                }
                Spacer(Modifier.width(8.dp))
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                ) {
                    // The whole name is lowercased and then only its first character is
                    // uppercased. For example, "INTRO TO COURSE" becomes "Intro to course".
                    Text(
                        text = module.name.lowercase().replaceFirstChar {
                            it.uppercase()
                        },
                        style = Styles.titleBody,
                        maxLines = 3,
                        overflow = TextOverflow.Ellipsis
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // weight(1f) gives the description all the remaining width, so the chevron
                        // always keeps its 16dp at the end of the row.
                        Text(
                            text = module.description.orEmpty(),
                            style = Styles.bodySecondary,
                            modifier = Modifier.weight(1f),
                            maxLines = 2
                        )
                        // The padding is applied after size, so the icon is drawn in 12dp of the
                        // 16dp box, leaving a 4dp gap on the right.
                        Image(
                            painter = painterResource(R.drawable.ic_chevron_right_16),
                            contentDescription = null,
                            colorFilter = ColorFilter.tint(CC.elements.secondary),
                            modifier = Modifier
                                .size(16.dp)
                                .padding(end = 4.dp)
                        )
                    }
                }
            }
        }
    }

    /**
     * Details and lessons screens are pushed using generated directions with the args carried by
     * the event. NavigateBack hands control to the base onBack.
     */
    private fun processEvent(event: EducationModulesListViewEvent) {
        when (event) {
            is EducationModulesListViewEvent.NavigateToModuleDetails -> {
                nav(EducationModulesListFragmentDirections.toModuleDetails(event.args))
            }

            is EducationModulesListViewEvent.NavigateLessons -> {
                nav(EducationModulesListFragmentDirections.toLessons(event.args))
            }

            EducationModulesListViewEvent.NavigateBack -> {
                onBack()
            }
        }
    }

    /**
     * The sheet is built from the given text by its factory and shown through the base class's
     * showDialog.
     */
    fun showDisclaimerBottom(disclaimerText: String) {
        val sheet = EducationDisclaimerBottomSheet.new(disclaimerText)
        showDialog(sheet)
    }

    /**
     * close does not leave the screen itself. Leaving happens in processEvent, once the view model
     * emits NavigateBack.
     */
    private fun close() {
        viewModel.onBackClicked()
    }
}

/**
 * This is a count of dp that lifts the header text column above the bottom edge of the header.
 */
private const val bottomHeaderHeight = 24
