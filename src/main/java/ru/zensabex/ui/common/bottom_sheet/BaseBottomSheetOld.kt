package ru.zensabex.ui.common.bottom_sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.app.Dialog
import androidx.annotation.CallSuper
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.zensabex.ui.R
import ru.zensabex.ui.common.dialogs.AlfaHintDialogFragment
import ru.zensabex.ui.compose.core.Hintable
import ru.zensabex.ui.utils.className

/**
 * Базовый класс для шторки
 *
 * @property layoutResId идентификатор ресурса *.xml, который используем вместо `onCreateView`, в большенстве случаев
 *   чтобы не переопределять `onCreateView`.
 *
 * Это legacy код
 */
@Deprecated("Use [ru.zensabex.presentation.base.bottom.BaseBottomSheet]")
open class BaseBottomSheetOld(
    private val layoutResId: Int = 0
) : BottomSheetDialogFragment(), Hintable {

    var disableFade = false
        private set

    /**
     * Если не null, следует установить высоту фрагмента как пропорцию к высоте экрана
     */
    var ratioFixedHeight: Float? = null
        private set

    /**
     * Always true, so every sheet built from this class is hideable and cancelable.
     */
    val isHideable = true

    /**
     * Перейти с помощью navigation graph
     */
    protected fun NavDirections.nav() = findNavController().navigate(this)

    @CallSuper
    public override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // disableFade and isHideable are read only here, so an already created dialog keeps the
        // values it got.
        return AlfaBottomSheetDialogOld(
            requireContext(),
            R.style.BottomSheetTheme,
            disableFade,
            isHideable
        )
    }

    @CallSuper
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A layoutResId of 0 means no layout, and the view is left to a subclass override.
        return if (layoutResId != 0) inflater.inflate(layoutResId, container, false) else null
    }

    /**
     * Покажем диалог
     */
    protected fun DialogFragment.showDialog() =
        show(requireActivity().supportFragmentManager, className())

    /**
     * No hint is shown if the fragment is not attached to an activity.
     */
    override fun showHint(target: Hintable.Target, text: String, title: String?) {
        activity?.let {
            AlfaHintDialogFragment.show(
                it.supportFragmentManager,
                text,
                title,
                target,
                getBottomSheetY()
            )
        }
    }

    /**
     * Index 1 is the top Y on screen. It stays 0 when the view is not created yet.
     */
    private fun getBottomSheetY() = IntArray(2).apply {
        // Координаты левого верхнего угла шторки
        view?.getLocationOnScreen(this)
    }[1]
}
