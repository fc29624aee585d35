package ru.zensabex.lk.presentation.form_editor

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import ru.zensabex.ui.utils.BaseViewModelFactory

class FormEditorViewModelInit(
    private val creator: (() -> ViewModel)?,
    private val fragment: Fragment
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // A given creator builds the ViewModel through a factory; otherwise the default factory is
        // used. Both are fragment-scoped.
        return if (creator != null) {
            ViewModelProvider(fragment, BaseViewModelFactory(creator)).get(FormEditorViewModel::class.java)
        } else {
            ViewModelProvider(fragment).get(FormEditorViewModel::class.java)
        }
    }
}
