/*
 * Shows the blocked-user screen from the bottom_sheet_user_blocked layout, where the OK button and
 * the toolbar back arrow both close it through the activity's back handling. Once the clicks are
 * wired, it pads the root view for the vertical system insets and switches the status and
 * navigation bars to their light style.
 */
package ru.zensabex.lk.presentation.promo.scope

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import ru.zensabex.lk.R
import ru.zensabex.ui.utils.addVerticalInsets
import ru.zensabex.ui.utils.onClickWithDebounce
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar
import ru.zensabex.ui.views.ToolbarView

class UserBlockedPromoFragment : Fragment(R.layout.bottom_sheet_user_blocked) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val okBtn = view.findViewById<View>(R.id.okBtn)
        okBtn.onClickWithDebounce {
            // The safe call skips the back press when the fragment is not attached to an activity,
            // so a late debounced click does nothing.
            activity?.onBackPressed()
        }

        val toolbar = view.findViewById<ToolbarView>(R.id.toolbar)
        toolbar.backListener = {
            activity?.onBackPressed()
        }

        val root = view.findViewById<View>(R.id.root)

        // проставляем отступы
        root.addVerticalInsets()

        // цвет статус бара
        activity?.setLightStatusBar()
        activity?.setLightNavigationBar()
    }
}
