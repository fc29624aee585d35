package ru.zensabex.lk.education.presentation.lessons_details

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.zensabex.lk.audio_service.exoplayer.di.ExoPlayerModule
import ru.zensabex.ui.utils.BaseViewModelFactory

class AudioViewModelProvider(
    private val creator: (() -> ViewModel)?,
    private val fragment: Fragment,
) : () -> ViewModel {
    override fun invoke() =
        if (creator == null) {
            // No creator given, so it is built on the app's music service connection, as the
            // lesson screen does; the instance is scoped to this fragment.
            ViewModelProvider(
                fragment,
                BaseViewModelFactory { AudioViewModel(ExoPlayerModule.provideMusicServiceConnection(fragment.requireContext())) },
            ).get(AudioViewModel::class.java)
        } else {
            ViewModelProvider(
                fragment,
                BaseViewModelFactory(creator),
            ).get(AudioViewModel::class.java)
        }
}
