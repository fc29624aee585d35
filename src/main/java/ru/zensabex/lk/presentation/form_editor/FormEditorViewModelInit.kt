package ru.zensabex.lk.presentation.form_editor

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import ru.zensabex.data.editable_form.exclusiveRequireStrategy
import ru.zensabex.ui.utils.BaseViewModelFactory

class FormEditorViewModelInit(
    private val creator: (() -> ViewModel)?,
    private val fragment: Fragment
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // A given creator builds the ViewModel through a factory; otherwise it is built from the
        // fragment's navigation args, as the editor screen does. Both are fragment-scoped.
        return if (creator != null) {
            ViewModelProvider(fragment, BaseViewModelFactory(creator)).get(FormEditorViewModel::class.java)
        } else {
            ViewModelProvider(fragment, BaseViewModelFactory {
                val args = FormEditorFragmentNewArgs.fromBundle(fragment.requireArguments()).args
                FormEditorViewModel(args.formId, args.activeFieldId, args.options.copy(validationStrategy = exclusiveRequireStrategy))
            }).get(FormEditorViewModel::class.java)
        }
    }
}
