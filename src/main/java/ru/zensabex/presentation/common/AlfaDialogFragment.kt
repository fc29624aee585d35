/*
 * Builds a dialog from the text in its fragment arguments and from button entries held in memory,
 * and shows it. show() calls newInstance, adds a yes item and a no item for each title it is
 * given, and sets a click handler that picks the callback by action. It stores the dismiss
 * callback and then decides hasActions. onViewCreated then fills the title and content and adds
 * one button per item. showAlfaDialog passes its arguments to show() along with the host
 * activity's fragment manager.
 */
package ru.zensabex.presentation.common

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import ru.zensabex.core.utils.takeNotBlank
import ru.zensabex.presentation.R
import ru.zensabex.ui.utils.FragmentArgumentsDelegate
import ru.zensabex.ui.utils.className
import ru.zensabex.ui.utils.getColor
import ru.zensabex.ui.utils.onClickWithDebounce
import ru.zensabex.ui.utils.setTextOrGone

/**
 * Dialog with an optional title and content plus one button per added MenuItemInfo. Title and
 * content go through FragmentArgumentsDelegate, while menu items and listeners are plain fields of
 * this instance, so a dialog that had them closes itself when the system restores it.
 */
class AlfaDialogFragment : DialogFragment(R.layout.fragment_basic_dialog) {

    companion object {

        /**
         * Sets hasActions to false, and only show() sets it to true, so a dialog made here is
         * drawn again after recreation instead of being closed.
         */
        fun newInstance(dialogTitle: String = "", dialogContent: String = ""): AlfaDialogFragment {
            return AlfaDialogFragment().apply {
                title = dialogTitle
                content = dialogContent
                hasActions = false
            }
        }

        /**
         * Returns at once when fragmentManager is null. The positive item is added before the
         * negative one, with gray and blue text, so the buttons appear in that order.
         */
        fun show(
            fragmentManager: FragmentManager?,
            title: String = "",
            content: String = "",
            positiveActionTitle: String? = null,
            negativeActionTitle: String? = null,
            onPositiveAction: (() -> Unit)? = null,
            onNegativeAction: (() -> Unit)? = null,
            onDismissAction: (() -> Unit)? = null
        ) {
            fragmentManager ?: return
            newInstance(title, content).apply {
                positiveActionTitle?.let {
                    addMenuItem(
                        menuItemInfo = MenuItemInfo(
                            action = MenuItemInfo.DEFAULT_ACTION_YES,
                            text = it,
                            textColorId = R.color.gray
                        )
                    )
                }

                negativeActionTitle?.let {
                    addMenuItem(
                        menuItemInfo = MenuItemInfo(
                            action = MenuItemInfo.DEFAULT_ACTION_NO,
                            text = it,
                            textColorId = R.color.blue
                        )
                    )
                }

                // A yes or no click runs its callback and clears onDismissClickListener before
                // dismiss(), so onDismiss does not also run onDismissAction. Any other action
                // value only dismisses.
                onItemClickListener = { menuItem ->
                    when (menuItem.action) {
                        MenuItemInfo.DEFAULT_ACTION_YES -> {
                            onPositiveAction?.invoke()
                            onDismissClickListener = null
                        }

                        MenuItemInfo.DEFAULT_ACTION_NO -> {
                            onNegativeAction?.invoke()
                            onDismissClickListener = null
                        }
                    }
                    dismiss()
                }

                onDismissClickListener = onDismissAction
                // Computed after the items and the dismiss callback are set. A call with only a
                // title and content gives false, so a restored copy still shows its text.
                hasActions = menuItems.isNotEmpty() || onDismissAction != null
            }.show(fragmentManager, className())
        }
    }

    private var title: String by FragmentArgumentsDelegate()

    private var content: String by FragmentArgumentsDelegate()

    /**
     * Set by show() when it adds buttons or a dismiss callback, which are not kept across recreation.
     */
    private var hasActions: Boolean by FragmentArgumentsDelegate()

    /**
     * Called from onDismiss on every close, such as back or an outside tap, unless a button click
     * cleared it first.
     */
    private var onDismissClickListener: (() -> Unit)? = null

    private var onItemClickListener: (MenuItemInfo) -> Unit = {}

    /**
     * Held only in memory, and the order of addition sets the order of the buttons on screen.
     */
    private val menuItems = mutableListOf<MenuItemInfo>()

    fun addMenuItem(menuItemInfo: MenuItemInfo) {
        menuItems.add(menuItemInfo)
    }

    override fun onDismiss(dialog: DialogInterface) {
        onDismissClickListener?.invoke()
        super.onDismiss(dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must come before the dialog is built in onCreateDialog, so it is called here.
        setStyle(STYLE_NO_TITLE, R.style.Redesign_Dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments bundle, nothing is filled in and no buttons are added.
        arguments ?: return
        if (savedInstanceState != null && hasActions) {
            // Buttons and callbacks are not kept across recreation, so a restored dialog that had them closes itself.
            dismiss()
            return
        }

        // takeNotBlank and setTextOrGone decide for each text view whether to show the string or
        // hide the view.
        view.findViewById<TextView>(R.id.tvTitle).setTextOrGone(title.takeNotBlank())
        view.findViewById<TextView>(R.id.tvContent).setTextOrGone(content.takeNotBlank())

        val container = view.findViewById<ViewGroup>(R.id.container)
        menuItems.forEach { menuItemInfo ->
            val menuItemView = layoutInflater.inflate(R.layout.item_dialog_button, container, false) as TextView
            // The debounced click passes this row's MenuItemInfo to onItemClickListener, and
            // show() routes it by action.
            menuItemView.onClickWithDebounce {
                onItemClickListener(menuItemInfo)
            }
            menuItemView.text = menuItemInfo.text
            // A null textColorId falls back to colorPrimary, while items from show() always carry
            // gray or blue.
            menuItemView.setTextColor(menuItemView.getColor(menuItemInfo.textColorId ?: R.color.colorPrimary))
            // The index childCount appends, so the buttons follow any views already in the
            // container, in menuItems order.
            container.addView(menuItemView, container.childCount)
        }
    }
}

/**
 * When the fragment has no activity, the fragment manager is null and show() returns without
 * showing anything.
 */
fun Fragment.showAlfaDialog(
    title: String = "",
    content: String = "",
    positiveActionTitle: String? = null,
    negativeActionTitle: String? = null,
    onPositiveAction: (() -> Unit)? = null,
    onNegativeAction: (() -> Unit)? = null,
    onDismissAction: (() -> Unit)? = null
) {
    AlfaDialogFragment.show(
        fragmentManager = activity?.supportFragmentManager,
        title = title,
        content = content,
        positiveActionTitle = positiveActionTitle,
        negativeActionTitle = negativeActionTitle,
        onPositiveAction = onPositiveAction,
        onNegativeAction = onNegativeAction,
        onDismissAction = onDismissAction
    )
}
