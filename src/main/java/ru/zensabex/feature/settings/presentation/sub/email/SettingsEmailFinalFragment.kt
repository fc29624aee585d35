/*
 * Shows the final step of the email change flow, passing the navigation argument's title and email
 * to ChangeEmailFinalContent. The content's back callback and the system back action both call
 * back, so either way ends on the same screen.
 */
package ru.zensabex.feature.settings.presentation.sub.email

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.navArgs
import ru.zensabex.feature.settings.R
import ru.zensabex.iad.presentation.email.ChangeEmailFinalContent
import ru.zensabex.lk.navigation.utils.getJoinNavigator
import ru.zensabex.presentation.base.BaseComposeFragment

class SettingsEmailFinalFragment : BaseComposeFragment() {

    private val args: SettingsEmailFinalFragmentArgs by navArgs()

    override val onBackPressed = ::back

    @Composable
    override fun FragmentContent() {
        with(args.args) { ChangeEmailFinalContent(title, email, ::back) }
    }

    private fun back() {
        // Goes back to the SettingsProfileFragment destination rather than just popping this one
        // screen.
        getJoinNavigator().backTo(R.id.SettingsProfileFragment)
    }
}
