/*
 * Lists the user's education courses as certificate cards in a bottom sheet and opens a
 * certificate file when a card's button is tapped. Once the view exists, the sheet hooks the base
 * observers to a CertificatesViewModel and listens for its view events. Content() draws header
 * text, a section label and one card per course from the view model's viewState. Tapping a card's
 * get button calls onCertClicked, and when the view model sends an OpenPdf event the sheet passes
 * its uri to openFile. The header close action ends in dismiss().
 */
package ru.zensabex.lk.education.presentation.certificates

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import ru.zensabex.core.domain.model.Gradient
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import ru.zensabex.lk.LL
import ru.zensabex.lk.education.R
import ru.zensabex.lk.education.domain.model.EducationCourse
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.elementClickable
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.openFile

/**
 * Maps each int in the gradient's intArray to a Color and builds a top-to-bottom gradient; for
 * example, two ints give the first color at the top fading into the second at the bottom.
 */
@Composable
fun Gradient.toBrush(): Brush {
    return Brush.verticalGradient(intArray.map { Color(it) })
}

class CertificatesBottomSheet : BaseBottomSheet() {

    /**
     * Built on first access, with the factory creating a new CertificatesViewModel;
     * ViewModelProvider scoped to this sheet returns the same stored instance on later lookups.
     */
    private val viewModel: CertificatesViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory { CertificatesViewModel() },
        )[CertificatesViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // Observed with viewLifecycleOwner, so the observer is removed when the view is destroyed
        // and added again on the next onViewCreated instead of piling up duplicate handlers.
        viewModel.viewEvents.observe(viewLifecycleOwner) { event ->
            processEvent(event)
        }
    }

    @Composable
    override fun Content() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            HeaderPrimary(
                title = LL.education_certificates_header,
                onCloseClick = { close() },
            )
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Paragraph(
                    text = LL.education_certificates_description,
                    style = Styles.bodyPrimary,
                    color = CC.text.primary,
                )
                Paragraph(
                    text = stringResource(R.string.certificates),
                    style = Styles.bodySecondary,
                    color = CC.text.secondary,
                )
                // observeAsState holds null until the LiveData emits, so no cards are drawn before
                // the first state arrives; a null or empty courses list also draws none.
                val viewState = viewModel.viewState.observeAsState()
                viewState.value?.courses?.forEach { course ->
                    CertificateImpl(course = course, onClick = { viewModel.onCertClicked(course = course) })
                    // Each card is followed by a 16 dp gap, the last one included.
                    Space(16.dp)
                }
            }
        }
    }

    /**
     * Draws one course card at least 140 dp tall, filled with the course gradient and clipped to
     * 16 dp corners. A 145 by 116 dp image is pinned to the centre of the end edge, while the text
     * column reserves 110 dp of end padding. Only the get label reacts to taps, not the whole
     * card.
     */
    @Composable
    private fun CertificateImpl(course: EducationCourse, onClick: () -> Unit) {
        Box(
            modifier = Modifier
                .heightIn(min = 140.dp)
                .fillMaxWidth()
                .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp)
                .clip(RoundedCornerShape(size = 16.dp))
                .background(
                    brush = course.gradientBackground.toBrush()
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            Image(
                painter = ImageSource.Remote(url = LL.education_certificates_item_image).toPainter(),
                contentDescription = "",
                modifier = Modifier
                    .align(alignment = Alignment.CenterEnd)
                    .width(145.dp)
                    .height(116.dp),
                contentScale = ContentScale.FillBounds,
            )
            Column(
                modifier = Modifier.padding(
                    start = 0.dp,
                    top = 16.dp,
                    end = 110.dp,
                    bottom = 0.dp,
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = course.name,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                    color = CC.static.black,
                    style = Styles.titleBody,
                )
                // The clip comes before the click handler and the black fill, so both are bounded
                // by the 12 dp rounded shape; the inner padding comes last, so it sits inside the
                // filled, clickable area.
                Text(
                    text = stringResource(ru.zensabex.lk.education.R.string.education_get),
                    modifier = Modifier
                        .padding(start = 16.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                        .clip(shape = RoundedCornerShape(size = 12.dp))
                        .elementClickable(onClick = onClick)
                        .background(color = CC.static.black)
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    color = CC.static.white,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = Styles.cellsSecondary,
                )
            }
        }
    }

    /**
     * OpenPdf is the only subtype of the sealed class, so this when covers every event; its uri
     * goes straight to openFile.
     */
    private fun processEvent(event: CertificatesViewEvent) {
        when (event) {
            is CertificatesViewEvent.OpenPdf -> {
                openFile(uri = event.uri)
            }
        }
    }

    private fun close() {
        dismiss()
    }
}
