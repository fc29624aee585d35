/*
 * Shows a bottom sheet that offers up to three sources for a photo or file, and each row appears
 * only when its callback is supplied. Picking a row runs that callback and then dismiss(). The
 * header's close button goes through close() instead, which runs onDismissed before dismissing. So
 * onDismissed fires only on that path, not after a row is chosen. Title and description are Text
 * values resolved during composition.
 */
package ru.zensabex.presentation.common.bottom

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import ru.zensabex.presentation.R
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.Text
import ru.zensabex.ui.common.getString
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.core.ImageSource

/**
 * Every callback is optional. If all three option callbacks are null, the sheet shows only the
 * header.
 */
class SelectPhotoBottomDialog(
    private val titleText: Text = Text(R.string.select_photo_dialog_title),
    private val descriptionText: Text = Text(R.string.select_photo_dialog_subtitle),
    private val onCameraClicked: (() -> Unit)? = null,
    private val onGalleryClicked: (() -> Unit)? = null,
    private val onFileSelected: (() -> Unit)? = null,
    private val onDismissed: (() -> Unit)? = null,
) : BaseBottomSheet() {
    @Composable
    override fun Content() {
        Column {
            HeaderPrimary(
                title = titleText.getString(),
                description = descriptionText.getString(),
                onCloseClick = this@SelectPhotoBottomDialog::close,
            )

            // The null check smart-casts the private val, so the invoke below needs no safe call.
            // The same holds for the other two rows.
            if (onCameraClicked != null) {
                SelectItem(
                    image = R.drawable.ic_scan_24,
                    title = stringResource(id = R.string.select_photo_dialog_make_photo),
                ) {
                    // The option's callback runs first and dismiss() second, so the caller's
                    // handler runs before the sheet is asked to close.
                    onCameraClicked.invoke()
                    dismiss()
                }
            }

            if (onGalleryClicked != null) {
                SelectItem(
                    image = R.drawable.ic_image_24,
                    title = stringResource(id = R.string.select_photo_dialog_from_gallery),
                ) {
                    onGalleryClicked.invoke()
                    dismiss()
                }
            }

            if (onFileSelected != null) {
                SelectItem(
                    image = R.drawable.ic_file_document_download_24,
                    title = stringResource(id = R.string.select_photo_dialog_document),
                ) {
                    onFileSelected.invoke()
                    dismiss()
                }
            }
        }
    }

    @Composable
    private fun SelectItem(
        image: Int,
        title: String,
        subTitle: String = "",
        onClick: () -> Unit,
    ) {
        // Tapping the whole cell or only its chevron triggers the same onClick. Keying remember on
        // onClick keeps the chevron's lambda the same object across recompositions until onClick
        // itself changes.
        Cell(
            left = Left.Icon(
                source = ImageSource.Res(image),
                colorTint = true,
            ),
            middle = Middle.MultilineTitle(
                title = title,
                subtitle = subTitle,
            ),
            right = Right.Action(R.drawable.ic_chevron_right_24),
            onClick = onClick,
            onRightIconClick = remember(onClick) { { onClick() } },
            spacer = true,
            divider = true,
        )
    }

    /**
     * Only the header close button calls this. onDismissed runs before dismiss(), and it is
     * skipped when null.
     */
    private fun close() {
        onDismissed?.invoke()

        dismiss()
    }
}
