/*
 * Renders the bottom area of the self-update screen from a nullable download progress value. While
 * a download is running it shows a percentage label and a thin bar above the button. Below that
 * there is always exactly one button, chosen by the same progress value: install once loaded, deny
 * while downloading, and download otherwise. The screen reacts only through the three callbacks,
 * which the caller supplies.
 */
package ru.zensabex.lk.presentation.self_update

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.data.file_storage.FileProgress
import ru.zensabex.lk.R
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles

/**
 * Two separate when blocks read the same progress value, so the bar and percentage appear only
 * together with the deny-download button. A null progress means no download has started and gives
 * only the download button.
 */
@Composable
fun BottomButton(
    progress: FileProgress?,
    onInstallClicked: () -> Unit,
    onDenyDownloadClicked: () -> Unit,
    onDownloadClicked: () -> Unit
) {

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // прогресс бар
        when (progress) {

            // загрузка релиза
            is FileProgress.Progress -> {
                Column(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The same progress number feeds both this label and the bar. Progress divides
                    // it by 100, so it is expected on a 0–100 scale rather than as a fraction.
                    Text(
                        text = AlfaFormatter.percent(progress.progress.toDouble()),
                        color = CC.text.secondary,
                        style = Styles.labelXSmall
                    )
                    Space(4.dp)
                    // The bar takes a Float, so the progress number is converted here rather than
                    // inside Progress.
                    Progress(progress.progress.toFloat())
                }
            }

            else -> Unit
        }

        // кнопка релиза
        when (progress) {

            // релиз загружен, устанавливаем
            is FileProgress.Loaded -> {
                VerticalButtonBlock(
                    button = ButtonParams(
                        type = ButtonType.RED_WHITE,
                        text = stringResource(R.string.left_update_install)
                    ),
                    onButtonClick = onInstallClicked
                )
            }

            // загружаем релиз
            is FileProgress.Progress -> {
                VerticalButtonBlock(
                    button = ButtonParams(
                        type = ButtonType.SURFACE_PRIMARY,
                        text = stringResource(R.string.left_update_download_deny)
                    ),
                    onButtonClick = onDenyDownloadClicked
                )
            }

            // релиз не загружен, загружаем
            else -> {
                // This branch covers null and every FileProgress subtype other than Loaded and
                // Progress, so any such state offers the download again.
                VerticalButtonBlock(
                    button = ButtonParams(
                        type = ButtonType.RED_WHITE,
                        text = stringResource(R.string.left_update_download)
                    ),
                    onButtonClick = onDownloadClicked
                )
            }
        }
    }
}


/**
 * Draws a 4 dp rounded track, with an accent-coloured inner box whose width is a fraction of the
 * track's width.
 */
@Composable
private fun Progress(
    percent: Float
) {
    // Turns the 0–100 value into the 0–1 width fraction used by fillMaxWidth. For example, 42f
    // becomes 0.42, so the bar fills 42% of the track.
    val progressAsFraction = percent / 100

    // основной блок
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(4.dp)
            .clip(RoundedCornerShape(6.dp))
            .background(color = CC.overlay.shimmer)
    ) {

        // блок прогресса
        Box(
            modifier = Modifier
                .fillMaxWidth(progressAsFraction)
                .fillMaxHeight()
                .clip(RoundedCornerShape(6.dp))
                .background(color = CC.elements.accent)
        )
    }
}
