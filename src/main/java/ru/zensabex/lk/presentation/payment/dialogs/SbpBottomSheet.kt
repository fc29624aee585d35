/*
 * Shows a bottom sheet that lists payment apps, each with its installed icon and label, and
 * reports to analytics when it opens. A caller builds it with newInstance, which supplies the app
 * list and a click callback. When the view is created, the show event is logged, plus a second
 * event if the list is empty. Tapping a row closes the sheet and then passes the chosen app to the
 * callback.
 */
package ru.zensabex.lk.presentation.payment.dialogs

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.core.graphics.drawable.toBitmap
import org.koin.android.ext.android.inject
import ru.zensabex.core.domain.model.payment.SbpApp
import ru.zensabex.lk.R
import ru.zensabex.lk.analytics.Analytics
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.utils.FragmentArgumentsDelegate

class SbpBottomSheet : BaseBottomSheet() {

  private val analytics: Analytics by inject()

  /**
   * Held through the fragment arguments delegate and read both on view creation and on every
   * composition.
   */
  private var items: List<SbpApp> by FragmentArgumentsDelegate()
  /**
   * Set only by newInstance; until then, taps close the sheet and do nothing else.
   */
  private var onItemClickListener: (SbpApp) -> Unit = { }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The show event is always logged with the labels, even for an empty list (an empty label
    // list).
    analytics.onSbpBottomSheetShow(items.map(SbpApp::label))
    if (items.isEmpty()) {
      analytics.onShowEmptySbpBottomSheet()
    }
  }

  @Composable
  override fun Content() {
    Column(
      horizontalAlignment = Alignment.Start,
      verticalArrangement = Arrangement.Top
    ) {
      HeaderPrimary(
        title = stringResource(R.string.sbp),
        onCloseClick = { dismiss() }
      )
      Paragraph(
        text = getString(
          when {
            // An empty list swaps the prompt for a different message, and no rows follow.
            items.isEmpty() -> R.string.select_bank_for_payment_empty
            else -> R.string.select_bank_for_payment
          }
        ),
        style = Styles.bodyPrimary
      )
      // Each row looks up the app icon in the package manager by package name on every
      // composition.
      items.forEach { item ->
        val icon = requireContext().packageManager
          .getApplicationIcon(item.packageName)
          .toBitmap().asImageBitmap()

        Cell(
          left = Left.Icon(ImageSource.Bitmap(icon)),
          middle = Middle.Title(item.label),
          onClick = { onItemClicked(item) },
          divider = true
        )
      }
    }
  }

  private fun onItemClicked(item: SbpApp) {
    // The sheet is dismissed before the callback runs.
    dismiss()
    onItemClickListener(item)
  }

  companion object {

    /**
     * Use this factory so that both the list and the callback are assigned.
     */
    fun newInstance(
      items: List<SbpApp>,
      listener: (SbpApp) -> Unit
    ): SbpBottomSheet =
      SbpBottomSheet().apply {
        this.items = items
        onItemClickListener = listener
      }
  }
}
