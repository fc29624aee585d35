/*
 * Shows the shared final change-data screen, and its back action returns the user to the profile
 * settings screen.
 */
package ru.zensabex.iad.presentation.success

import androidx.compose.runtime.Composable
import ru.zensabex.iad.R
import ru.zensabex.iad.presentation.email.ChangeDataFinalContent
import ru.zensabex.lk.navigation.utils.joinNavigator
import ru.zensabex.presentation.base.BaseComposeFragment

class ChangeDataSuccessFragment : BaseComposeFragment() {

    @Composable
    override fun FragmentContent() {
        ChangeDataFinalContent(
            onBack = ::back
        )
    }

    fun back() {
        // This goes to the profile settings screen rather than one step back.
        joinNavigator.backTo(R.id.SettingsProfileFragment)
    }
}
