package ru.zensabex.lk.education.presentation.lessons_details

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.zensabex.ui.utils.BaseViewModelFactory

class AudioViewModelProvider(
    private val creator: (() -> ViewModel)?,
    private val thisAlfaViewModel: Fragment,
) : () -> ViewModel {
    override fun invoke() =
        if (creator == null) {
            // No creator given, so the default factory builds it; the instance is scoped to this
            // fragment.
            ViewModelProvider(thisAlfaViewModel).get(AudioViewModel::class.java)
        } else {
            ViewModelProvider(
                thisAlfaViewModel,
                BaseViewModelFactory(creator),
            ).get(AudioViewModel::class.java)
        }
}
