/*
 * Shows one news author's profile in a bottom sheet. The sheet is built through `new`, which
 * assigns `author` before the framework calls `onViewCreated` or `Content`, since both read it.
 * When the view is created it sends an education analytics event with the author's name. `Content`
 * then draws a dismiss header above a scrollable block with the avatar, name, position and
 * description.
 */
package ru.zensabex.lk.education.presentation.bottom

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.news.NewsAuthor
import ru.zensabex.lk.education.R
import ru.zensabex.lk.education.analytics.EducationFlow
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderEmpty
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.utils.FragmentArgumentsDelegate

class AuthorBottomSheet : BaseBottomSheet() {

    /**
     * Set only through `new`. Its nullable text fields are turned into empty strings with
     * `orEmpty` wherever they are shown or logged.
     */
    private var author by FragmentArgumentsDelegate<NewsAuthor>()

    /**
     * Resolved from Koin lazily, so the lookup happens on first use in `onViewCreated`.
     */
    private val analyticsEducation: EducationFlow by KoinJavaComponent.inject(EducationFlow::class.java)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // A missing name is logged as an empty string rather than skipping the event.
        analyticsEducation.studyAuthorScrn(author.name.orEmpty())
    }

    @Composable
    override fun Content() {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The header sits outside the scrolling column, so the close control stays visible
            // while the author block scrolls.
            HeaderEmpty { dismiss() }

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.verticalScroll(rememberScrollState())
            ) {
                // The author block is shown only when the author has an image
                if (!author.image.isNullOrEmpty()) {
                    // Drawn as a 142 dp circle with `Crop` scaling, centred even though the parent
                    // column aligns its children to the start.
                    Image(
                        painter = ImageSource.remoteOrPlaceholder(author.image, R.drawable.ic_company_avatar).toPainter(),
                        contentDescription = null,
                        modifier = Modifier
                            .size(142.dp)
                            .clip(CircleShape)
                            .align(Alignment.CenterHorizontally),
                        contentScale = ContentScale.Crop
                    )

                    // `position` fills the subtitle.
                    ScreenTitle(title = author.name.orEmpty(), subtitle = author.position.orEmpty(), textAlign = TextAlign.Center)
                    Paragraph(text = author.description.orEmpty(), style = Styles.bodyPrimary)
                }
            }
        }
    }

    companion object {
        /**
         * Use this instead of the constructor so `author` is assigned before the sheet is shown.
         */
        fun new(author: NewsAuthor): AuthorBottomSheet {
            return AuthorBottomSheet().apply {
                this.author = author
            }
        }
    }
}
