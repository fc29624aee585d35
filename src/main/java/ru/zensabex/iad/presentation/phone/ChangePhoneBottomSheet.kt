/*
 * Collects a new mobile number from the user and runs the phone change as a chain of flows. A
 * valid number that differs from the current one starts the third-party authorization launcher.
 * Its success result starts the OTP secure-action launcher, and an OTP ChangePhoneResult publishes
 * the new number as a fragment result before opening the final screen. The OTP launcher must be
 * registered in onCreate before the authorization callback can use it. Other fragments receive the
 * published number through subscribeChangePhone.
 */
package ru.zensabex.iad.presentation.phone

import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.delay
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.core.domain.value_object.createMobilePhone
import ru.zensabex.iad.R
import ru.zensabex.iad.domain.secure_action.ChangePhoneResult
import ru.zensabex.iad.domain.secure_action.ChangePhoneSecureAction
import ru.zensabex.lk.LL
import ru.zensabex.lk.navigation.utils.joinNavigator
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.presentation.base.otpFragmentView
import ru.zensabex.presentation.utils.nonNullLauncher
import ru.zensabex.third_part_authorization.domain.EsiaResult
import ru.zensabex.third_part_authorization.presentation.auth.ThirdPartAuthorizationFragment
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.KeyboardButton
import ru.zensabex.ui.compose.components.input.PhoneInput
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.utils.BaseViewModelFactory

/**
 * setResult and subscribeChangePhone must use the same request key and bundle key, or the listener
 * never fires.
 */
private const val REQUEST_KEY = "change_phone_request"
private const val BUNDLE_KEY_RESULT = "change_phone_key_result"

class ChangePhoneBottomSheet : BaseBottomSheet() {

	private val viewModel: ChangePhoneViewModel by lazy {
		ViewModelProvider(this, BaseViewModelFactory { ChangePhoneViewModel() }).get(ChangePhoneViewModel::class.java)
	}

	/**
	 * Stays null until onCreate registers it, so the authorization callback reaches it through a
	 * safe call.
	 */
	private var otp: ActivityResultLauncher<SecureAction>? = null

	/**
	 * A failure opens the final screen as unsuccessful. A change-phone success passes the new
	 * phone and access token on to OTP. A registration result throws IllegalStateException through
	 * error().
	 */
	private val esia = nonNullLauncher(ThirdPartAuthorizationFragment.changePhoneContract()) {
		when (it) {
			is EsiaResult.Failure -> showFinal(false)
			is EsiaResult.ChangePhoneSuccess -> otp?.launch(ChangePhoneSecureAction(it.newPhone, it.accessToken))
			is EsiaResult.RegistrationSuccess -> error("Регистрации тут нет")
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Only ChangePhoneResult is handled; any other OTP result leaves the sheet where it is.
		otp = otpFragmentView.registerOtpContract(this) {
			if (it is ChangePhoneResult) {
				// Publishes the result before navigating, so a subscribed fragment gets the number
				// together with the success screen.
				setResult(this, it.phone)
				showFinal(true)
			}
		}
	}

	@Composable
	override fun Content() {
		// The current phone from the view model is the field's starting value and also the one
		// number the button rejects.
		val argsPhone: MobilePhone? by viewModel.viewState.observeAsState()
		// Keyed on argsPhone, so each new emission resets the field to that phone's canonical
		// text. A null phone gives an empty field.
		val phoneState = remember(argsPhone) {
			mutableStateOf(argsPhone?.canonical ?: "")
		}
		val hasErrorState = remember {
			mutableStateOf(false)
		}
		val focusRequester = remember {
			FocusRequester()
		}
		Column(
			modifier = Modifier.background(CC.background.primary),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start
		) {
			HeaderPrimary(
				title = LL.change_person_phone_title,
				onCloseClick = { joinNavigator.navigateUp() }
			)
			Paragraph(
				text = LL.change_person_phone_text,
				style = Styles.bodyPrimary
			)
			PhoneInput(
				value = phoneState.value,
				label = LL.change_person_phone_label,
				focusRequester = focusRequester,
				isError = hasErrorState.value,
				onInputChange = { phoneState.value = it }
			)
			KeyboardButton(
				text = stringResource(id = R.string.next),
				onClick = {
					val phone = createMobilePhone(phoneState.value)
					if (phone == null || phone == argsPhone) {
						hasErrorState.value = true
					} else {
						hasErrorState.value = false
						onActionClick(phone)
					}
				}
			)
		}
		// The Unit key runs this once when Content enters composition, not on every recomposition.
		LaunchedEffect(Unit) {
			delay(200)
			focusRequester.requestFocus()
		}
	}

	private fun onActionClick(phone: MobilePhone) {
		esia.launch(phone)
	}

	private fun showFinal(success: Boolean) {
		val tcpf = ChangePhoneBottomSheetDirections.toChangePhoneFinal(success)
		tcpf.nav()
	}

	companion object {
		private fun setResult(fragment: Fragment, newPhone: MobilePhone) {
			// The bundle carries the canonical string rather than the object, and the receiver
			// parses it back.
			val bundle = bundleOf(BUNDLE_KEY_RESULT to newPhone.canonical)
			fragment.setFragmentResult(REQUEST_KEY, bundle)
		}

		/**
		 * A missing string falls back to empty input, and the listener runs only when
		 * createMobilePhone returns a non-null phone.
		 */
		fun Fragment.subscribeChangePhone(listener: (MobilePhone) -> Unit) {
			setFragmentResultListener(REQUEST_KEY) { _, result ->
				val phoneString = result.getString(BUNDLE_KEY_RESULT)
				val phone = createMobilePhone(phoneString ?: "")
				if (phone != null) {
					listener(phone)
				}
			}
		}
	}
}
