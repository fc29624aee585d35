/*
 * Shows the final screen using the label and text from its navigation arguments, and sends the
 * user back to the settings profile destination.
 */
package ru.zensabex.iad.presentation.email

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.navArgs

import ru.zensabex.iad.R
import ru.zensabex.lk.navigation.utils.getJoinNavigator
import ru.zensabex.presentation.base.BaseComposeFragment

open class ChangePersonalDataFinalFragment: BaseComposeFragment() {

	private val args: ChangePersonalDataFinalFragmentArgs by navArgs()

	/**
	 * Points to back, so the system back press and the on-screen back action both go to the same
	 * destination.
	 */
	override val onBackPressed: () -> Unit = ::back

	@Composable
	override fun FragmentContent() {
		ChangeDataFinalContent(
			::back,
			args.args.label,
			args.args.text
		)
	}

	private fun back() {
		getJoinNavigator().backTo(R.id.SettingsProfileFragment)
	}
}
