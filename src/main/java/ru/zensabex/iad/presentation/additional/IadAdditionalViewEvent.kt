/*
 * One-off events from the additional-data screen: go back, show success, show a warning text, open
 * the public-faces selector with the current choice and all options, or start code confirmation
 * for a person-data change.
 */
package ru.zensabex.iad.presentation.additional

import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.data.editable_form.SelectorVariant

sealed class IadAdditionalViewEvent {

	object NavigateBack : IadAdditionalViewEvent()

	object ShowSuccess : IadAdditionalViewEvent()

	class ShowWarning(
		val disclaimer: String,
	) : IadAdditionalViewEvent()

	class ShowPublicFacesBottom(
		val selected: SelectorVariant,
		val all: List<SelectorVariant>,
	) : IadAdditionalViewEvent()

	class ShowOtp(
		val action: SecureAction.ChangePersonData,
	) : IadAdditionalViewEvent()
}
