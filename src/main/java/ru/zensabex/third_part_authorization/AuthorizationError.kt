/*
 * Builds the bottom-sheet error dialog shown when third-party authorization fails. The esia flag
 * only chooses between two title strings; the description text and the single red back button are
 * the same in both cases.
 */
package ru.zensabex.third_part_authorization

import androidx.fragment.app.Fragment

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ru.zensabex.core.domain.model.news.TextContent
import ru.zensabex.presentation.base.bottom.SimpleBottomSheet
import ru.zensabex.presentation.base.bottom.SimpleBottomSheetParams

fun Fragment.showThirdPartAuthorizationError(esia: Boolean): BottomSheetDialogFragment {
    val title = getString(if (esia) R.string.error_dialog_esia_title else R.string.error_dialog_alfa_id_title)
    val description = TextContent.Plain(getString(R.string.error_dialog_text))
    val backTextAction = getString(R.string.back)
    // The back label is passed as redButton, so it is the only action given to the sheet.
    val params = SimpleBottomSheetParams(title = title, content = description, redButton = backTextAction)
    return SimpleBottomSheet.new(params)
}
