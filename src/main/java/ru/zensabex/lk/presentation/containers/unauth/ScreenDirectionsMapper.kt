/*
 * Maps a NavigationScreen to the directions of the app-wide navigation graph for the guest zone.
 * Only onboarding, the registration method picker, chat and document attachment are handled; any
 * other screen throws IllegalStateException through error.
 */
package ru.zensabex.lk.presentation.containers.unauth

import androidx.navigation.NavDirections
import ru.zensabex.lk.NavGraphDirections
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.navigation.args.AttachDocumentArgs
import ru.zensabex.ui.utils.className

fun getNavScreenDirection(screen: NavigationScreen): NavDirections =
  when (screen) {
    is NavigationScreen.Guest.Onboarding -> NavGraphDirections.toOnboarding()
    is NavigationScreen.Guest.RegMethodPicker -> NavGraphDirections.toRegMethodPicker()
    is NavigationScreen.Guest.Chat -> NavGraphDirections.toChat()
    is NavigationScreen.AttachDocs -> NavGraphDirections.toAttachDocs(
      AttachDocumentArgs(screen.type, screen.file1, screen.file2, screen.file3)
    )
    else -> error("${screen.className()} не расчитан для гостевой зоны")
  }
