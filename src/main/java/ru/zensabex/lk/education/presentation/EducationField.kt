/*
 * Shows the education section as a classic Android view whose Compose content is rebuilt from the
 * `state` property. Assigning `state` calls `render`, which toggles visibility of this layout and
 * its inner `ComposeView` and swaps that view's content. In the loaded case the content is a
 * header, one card per course and, if any certificates exist, a certificate banner. Course and
 * certificate taps go to the two callback properties, which the host assigns; the click lambdas
 * read these properties when tapped, so replacing them later still takes effect without a new
 * render.
 */
package ru.zensabex.lk.education.presentation

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.zensabex.core.domain.model.education.EduCourseId
import ru.zensabex.lk.education.domain.model.EducationCourse
import ru.zensabex.lk.education.domain.model.ProgressStatus
import ru.zensabex.lk.education.presentation.certificates.toBrush
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.filter.TagItem
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.elementClickable
import ru.zensabex.ui.compose.utils.setThemedContent
import ru.zensabex.ui.utils.inflateView
import ru.zensabex.ui.utils.setGone
import ru.zensabex.ui.utils.setVisible

class EducationField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Starts as Loading and is rendered once from `init`. Assigning a value equal to the current
     * one (by `equals`) does nothing, so a redraw needs a state that differs.
     */
    var state: EducationFieldState = EducationFieldState.Loading
        set(value) {
            if (value != field) {
                // `render` runs before the backing field is updated, so during rendering `field`
                // still holds the previous state.
                render(value)
                field = value
            }
        }

    var onCourseClicked: (EduCourseId) -> Unit = {}
    var onCertificateClicked: () -> Unit = {}

    private val coursesCompose: ComposeView

    init {
        // The layout must be inflated before `findViewById` can find `coursesCompose`, and that
        // field must be set before the first `render`, which uses it.
        inflateView(ru.zensabex.lk.education.R.layout.view_education_list)
        coursesCompose = findViewById(ru.zensabex.lk.education.R.id.coursesCompose)

        // Property initializers run before `init`, so `state` is already Loading here and the
        // Loading layout is shown from construction.
        render(state)
    }

    private fun render(newState: EducationFieldState) {
        when (newState) {
            is EducationFieldState.Hidden -> {
                // Hidden hides both this view and the compose child, so every other branch must
                // call `setVisible` on both to undo it.
                setGone()
                coursesCompose.setGone()
            }
            is EducationFieldState.Loading -> {
                setVisible()
                coursesCompose.setVisible()
                // Loading keeps the section visible but replaces any earlier course content with
                // an empty `MinimalBox`.
                coursesCompose.setThemedContent { MinimalBox {} }
            }
            is EducationFieldState.Loaded -> {
                setVisible()
                coursesCompose.setVisible()
                // Each Loaded render sets a whole new composition built from `newState`; nothing
                // from the previous content is kept.
                coursesCompose.setThemedContent {
                    Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                        Text(
                            text = stringResource(ru.zensabex.lk.education.R.string.education_courses_title),
                            modifier = Modifier,
                            style = Styles.titleParagraph,
                            color = CC.text.primary,
                        )
                        Text(
                            text = stringResource(ru.zensabex.lk.education.R.string.education_courses_subtitle),
                            modifier = Modifier.padding(
                                top = 4.dp,
                                bottom = 20.dp,
                            ),
                            style = Styles.bodyPrimary,
                            color = CC.text.secondary,
                        )
                    }
                    // One card per course, in list order; an empty list leaves just the header and
                    // maybe the banner.
                    newState.courses.courses.forEach { course ->
                        RenderCourse(course)
                    }
                    // `certificates` is a count, not a list: any value above zero, for example 3,
                    // still adds a single banner.
                    if (newState.courses.certificates > 0) {
                        RenderCertificate()
                    }
                }
            }
        }
    }

    @Composable
    private fun RenderCourse(
        course: EducationCourse,
    ) {
        // Padding comes before `elementClickable` in the chain, so taps register only inside the
        // padded area, and each tap reports this card's course id.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(
                    start = 16.dp,
                    end = 16.dp,
                    bottom = 16.dp,
                )
                .elementClickable { onCourseClicked(course.id) },
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(CC.background.primary),
            elevation = CardDefaults.cardElevation(6.dp),
        ) {
            Column {
                RenderCourseTop(course)
                // A blank description adds neither the paragraph nor the 16dp spacer above it.
                if (course.previewDescription.isNotEmpty()) {
                    Space(16.dp)
                    Paragraph(
                        text = course.previewDescription,
                        style = Styles.bodyPrimary,
                        color = CC.text.primary,
                    )
                }
            }
        }
    }

    @Composable
    private fun RenderCourseTop(
        course: EducationCourse,
    ) {
        // The gradient is clipped to the same 16dp corner radius as the card, so it fills the
        // card's rounded top.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .clip(RoundedCornerShape(16.dp))
                .background(course.gradientBackground.toBrush()),
        ) {
            // The image is drawn only when a URL is present. Because it comes before the column in
            // the Box, the text is drawn over it at the top-end corner.
            course.mobilePreviewImageUrl?.let {
                val painter = ImageSource.Remote(it).toPainter()
                Image(
                    painter = painter,
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .size(140.dp),
                    contentScale = ContentScale.FillHeight,
                )
            }
            Column(
                modifier = Modifier.padding(all = 16.dp),
            ) {
                TagItem(
                    text = stringResource(ru.zensabex.lk.education.R.string.education_course),
                    iconRes = course.progressStatus.takeIf {
                        it == ProgressStatus.FINISHED
                    }?.let { ru.zensabex.lk.education.R.drawable.ic_check_circle_16 },
                )
                // The 110dp end padding keeps long names wrapping before the right edge, clear of
                // most of the 140dp image area.
                Text(
                    text = course.name,
                    modifier = Modifier
                        .padding(vertical = 12.dp)
                        .padding(end = 110.dp),
                    style = Styles.titleBody,
                    color = CC.static.white,
                )
                // Module progress appears only for multi-module courses, for example "2 of 5" when
                // two of five modules are finished; a single-module course shows none.
                if (course.modulesSize > 1) {
                    Text(
                        text = stringResource(
                            ru.zensabex.lk.education.R.string.education_completed_courses_from,
                            course.finishedModulesCount,
                            course.modulesSize,
                        ),
                        modifier = Modifier.padding(bottom = 4.dp),
                        style = Styles.bodySmall,
                        color = CC.static.surfaceLight,
                    )
                }
                // At 0 percent neither the bar nor the label is shown. Otherwise the integer
                // percent is scaled to a fraction, so 45 becomes 0.45 of the bar's width.
                if (course.progressPercent > 0) {
                    ProgressBar(course.progressPercent.toFloat() / 100)
                    Text(
                        text = "${course.progressPercent}%",
                        modifier = Modifier.padding(top = 4.dp),
                        style = Styles.bodySmall,
                        color = CC.static.surfaceLight,
                    )
                }
            }
        }
    }

    @Composable
    private fun ProgressBar(
        percent: Float,
    ) {
        // The outer box is the full-width 4dp track; the inner box fills `percent` of its width
        // and its full height.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(4.dp)
                .clip(RoundedCornerShape(6.dp))
                .background(CC.overlay.glass),
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(percent)
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(6.dp))
                    .background(CC.elements.primary),
            )
        }
    }

    @Composable
    private fun RenderCertificate() {
        // Tapping the cell and tapping its right chevron both call the same certificate callback.
        CellCard(
            left = Left.Illustration(source = ImageSource.Res(ru.zensabex.lk.education.R.drawable.ic_star_full_40)),
            middle = Middle.TitleParagraph(
                title = stringResource(ru.zensabex.lk.education.R.string.education_main_cert_banner_title),
                subtitle = stringResource(ru.zensabex.lk.education.R.string.education_main_cert_banner_subtitle)
            ),
            right = Right.Action(ru.zensabex.lk.education.R.drawable.ic_chevron_right_24),
            onClick = { onCertificateClicked() },
            onRightIconClick = { onCertificateClicked() },
        )
    }
}
