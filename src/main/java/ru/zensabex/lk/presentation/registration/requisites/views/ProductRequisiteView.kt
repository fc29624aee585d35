/*
 * Builds a product's requisites section in Compose: an optional tappable QR card, followed by one
 * copyable cell per formatted requisite. ProductRequisiteView turns qrCodeStr into a bitmap
 * through createQrCode, and passes that same bitmap with the product id to onQRCodeClick. Each
 * cell hands its value string to onRequisiteItemCopyClick. Nothing is remembered, so the bitmap is
 * rendered again whenever this composable body re-runs.
 */
package ru.zensabex.lk.presentation.registration.requisites.views

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.github.sumimakito.awesomeqr.AwesomeQrRenderer
import com.github.sumimakito.awesomeqr.option.RenderOption
import com.github.sumimakito.awesomeqr.option.color.Color
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.registration.requisites.toFormattedList
import ru.zensabex.lk.select_requisites.domain.model.Requisites
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.elementClickable

@Composable
fun ProductRequisiteView(
    productId: ProductId,
    qrCodeStr: String?,
    requisites: Requisites,
    onQRCodeClick: (Bitmap, ProductId) -> Unit,
    onRequisiteItemCopyClick: (value: String) -> Unit,
) {
    Column {
        // A null qrCodeStr skips rendering, and a null bitmap from createQrCode hides the card
        // just the same, so the screen shows only the requisite cells.
        val qrCodeBitmap = qrCodeStr?.let(::createQrCode)
        if (qrCodeBitmap != null) {
            // The whole card is the click target, and it passes the bitmap already on screen, so
            // the callback gets exactly the rendered image rather than a new one.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(CC.background.surface)
                    .elementClickable(
                        onClick = { onQRCodeClick(qrCodeBitmap, productId) },
                    ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The image takes 80% of the card width. The second padding comes after the
                // background, so it leaves a 16dp margin inside the rounded 8dp tile around the
                // code.
                Image(
                    bitmap = qrCodeBitmap.asImageBitmap(),
                    contentDescription = "qr code",
                    contentScale = ContentScale.FillWidth,
                    modifier = Modifier
                        .testTag("QR_Image")
                        .fillMaxWidth(0.80f)
                        .padding(vertical = 16.dp)
                        .background(CC.background.primary, shape = RoundedCornerShape(8.dp))
                        .padding(16.dp),
                )
                Text(
                    text = stringResource(R.string.requisites_qr_download),
                    modifier = Modifier
                        .testTag("QR_Text")
                        .padding(bottom = 16.dp),
                    color = CC.text.secondary,
                    textAlign = TextAlign.Center,
                    style = Styles.bodySmall,
                )
            }
        }

        // Each formatted pair is split into title and value. Tapping the cell or its copy icon
        // sends the same value, and an empty list draws no cells.
        requisites.toFormattedList().forEach { (title, value) ->

            Cell(
                middle = Middle.MultilineTitleInverse(
                    title = title,
                    text = value,
                ),
                right = Right.Action(iconRes = R.drawable.ic_copy_16),
                onClick = { onRequisiteItemCopyClick(value) },
                onRightIconClick = { onRequisiteItemCopyClick(value) },
                divider = true,
            )
        }
    }
}

/**
 * Renders the QR with no border and pattern scale 1. It returns the renderer result's bitmap,
 * which the caller treats as nullable.
 */
private fun createQrCode(qrCodeData: String): Bitmap? {
    val renderOption = RenderOption().apply {
        content = qrCodeData
        borderWidth = 0
        patternScale = 1f
        clearBorder = true
        // Automatic colouring is off, so these fixed opaque ARGB values apply. toInt is needed
        // because the literals are Long values above the Int range.
        color = Color().apply {
            light = 0xFFFFFFFF.toInt()
            dark = 0xFF000000.toInt()
            background = 0xFFFFFFFF.toInt()
            auto = false
        }
    }

    return AwesomeQrRenderer.render(renderOption).bitmap
}
