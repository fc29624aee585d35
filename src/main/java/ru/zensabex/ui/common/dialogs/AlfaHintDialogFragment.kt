/*
 * Shows a short hint as a small floating dialog placed next to a Hintable.Target and closes it on
 * tap. The companion show() drops empty text, dismisses any hint already shown under the shared
 * tag, then creates a fragment, sets its fields and shows it. onCreateView puts the Compose
 * Tooltip into the inflated layout. onViewCreated makes the window transparent, undimmed and full
 * width, then moves it above or below the target via setDialogPosition. A fragment restored from
 * saved state closes itself at once, since its fields are not restored.
 */
package ru.zensabex.ui.common.dialogs

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import ru.zensabex.ui.R
import ru.zensabex.ui.compose.core.Hintable
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.clearClickable
import ru.zensabex.ui.compose.utils.cc
import ru.zensabex.ui.compose.utils.iconClickable
import ru.zensabex.ui.compose.utils.setThemedContent

/**
 * Тултип подсказки, показываемый рядом с [Hintable.Target]
 */
class AlfaHintDialogFragment : AppCompatDialogFragment() {

    /**
     * These fields are set only by show() and are not put in arguments, so a fragment recreated by
     * the system would have them null or 0; such a fragment closes itself in onViewCreated.
     */
    private var text: String? = null
    private var title: String? = null
    private var target: Hintable.Target? = null
    /**
     * Height of a bottom sheet passed by the caller; any value above zero makes positioning count
     * from the bottom of the screen instead of the top.
     */
    private var bottomSheetHeight = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val contentView: View = inflater.inflate(R.layout.fragment_dialog_hint, container, false)
        contentView.findViewById<ComposeView>(R.id.hint).setThemedContent {
            // text is null only in a fragment the system recreated, which onViewCreated dismisses,
            // so an empty string is shown meanwhile.
            Tooltip(title, text ?: "")
        }
        return contentView
    }

    @Composable
    private fun Tooltip(title: String?, text: String) {
        // A tap anywhere on the card closes the hint. Padding is applied both before and after
        // clip, so the outer 24dp inset stays outside the rounded background and the inner padding
        // sits inside it.
        Column(
            modifier = Modifier
                .testTag("standart_hint")
                .clearClickable { dismiss() }
                .padding(horizontal = 24.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(cc.background.accent)
                .padding(top = 12.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // With a title, a row holds the title and a close cross; without one, only a 4dp gap
            // comes before the body text.
            title?.let {
                Row(
                    modifier = Modifier
                        .padding(start = 16.dp, end = 12.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // weight(1f) gives the title all width the 24dp cross does not take, so a long
                    // title wraps instead of pushing the cross out.
                    Text(
                        text = it,
                        modifier = Modifier
                            .weight(1f)
                            .testTag("standart_hint_title"),
                        color = cc.text.inverse,
                        style = Styles.titleParagraph
                    )

                    // The cross dismisses the hint just like a tap on the card.
                    Image(
                        painter = painterResource(id = R.drawable.ic_cross_ultradense_24),
                        contentDescription = "",
                        modifier = Modifier
                            .size(24.dp)
                            .iconClickable {
                                dismiss()
                            },
                        colorFilter = ColorFilter.tint(cc.elements.inverse)
                    )
                }
            } ?: Space(4.dp)

            Text(
                text = text,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .testTag("standart_hint_text"),
                color = cc.text.inverse,
                textAlign = TextAlign.Start,
                style = Styles.bodySecondary
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) {
            // The text and target passed to show() are not kept across recreation, so a restored hint closes itself.
            dismiss()
            return
        }

        // Без затемнения фона под диалогом
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        // Прозрачный фон окна диалога
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Full width matches the positioning rule that uses target.x as the offset from the left
        // of the screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // No target means the window keeps its default placement.
        target?.let { setDialogPosition(it) }
    }

    /**
     * Расчет позиции диалога относительно target
     */
    private fun setDialogPosition(target: Hintable.Target) {
        // Without a window there is nothing to move, so positioning is skipped.
        val dialogWindow: Window = dialog?.window ?: return
        val wlp = dialogWindow.attributes

        // Half the target's height is added to the target's y, so the hint starts at the target's
        // middle: a 48px target gives a margin of 24.
        val margin = target.height / 2

        // Для расчета считаем что широта диалога на весь экран
        wlp.x = target.x

        // With Gravity.BOTTOM, the window's y counts up from the bottom edge. Example:
        // bottomSheetHeight 800, target.y 500, margin 24 give y = 800 - 500 + 24 = 324.
        if (bottomSheetHeight > 0) {
            dialogWindow.setGravity(Gravity.BOTTOM)

            getWindowHeight(requireActivity())
            wlp.y = bottomSheetHeight - target.y + margin
        } else {
            // Top-start gravity makes x and y plain offsets from the top-left corner: target.y 300
            // with margin 24 puts the hint at y = 324.
            dialogWindow.setGravity(Gravity.START or Gravity.TOP)

            wlp.y = target.y + margin
        }

        // The changed attributes take effect only once they are written back to the window.
        dialogWindow.attributes = wlp
    }

    private fun getWindowHeight(activity: Activity): Int {
        return when {
            // From API 30 the height comes from the current window metrics; older versions read
            // the real metrics of the default display, which count the whole display including
            // system bars.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> getWindowHeight30(activity)
            else                                           -> getWindowHeightOld(activity)
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.R)
    private fun getWindowHeight30(activity: Activity): Int {
        val wm = activity.windowManager

        return wm.currentWindowMetrics.bounds.height()
    }

    private fun getWindowHeightOld(activity: Activity): Int {
        val metrics = DisplayMetrics()
        val windowManager = activity.windowManager
        val display = windowManager.defaultDisplay

        display.getRealMetrics(metrics)

        return metrics.heightPixels
    }

    companion object {

        /**
         * The same tag both shows the hint and finds it again, so at most one hint under it stays
         * open.
         */
        private const val DIALOG_TAG = "hintDialogFragment"

        /**
         * Открытие диалога с подсказкой
         */
        fun show(
            fm: FragmentManager,
            text: String,
            title: String? = null,
            target: Hintable.Target,
            bottomSheetHeight: Int = 0
        ) {
            // Empty text returns before anything else, so a hint already showing is left open.
            if (text.isEmpty()) {
                return
            }

            // The older hint is closed before the new one appears, so hints replace each other
            // rather than stack.
            dismissPrevDialog(fm)

            // The fields are set before show(), so onCreateView and onViewCreated already see them
            // when the fragment is created.
            AlfaHintDialogFragment().apply {
                this.text = text
                this.title = title
                this.target = target
                this.bottomSheetHeight = bottomSheetHeight
            }.show(fm, DIALOG_TAG)
        }

        /**
         * Скрытие ранее показанного экземпляра диалога
         */
        private fun dismissPrevDialog(fm: FragmentManager) {
            (fm.findFragmentByTag(DIALOG_TAG) as? AlfaHintDialogFragment)
                ?.dismiss()
        }
    }
}
