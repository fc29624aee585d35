/*
 * Holds the change-email screen state and derives an email form field from the new address the
 * user typed.
 */
package ru.zensabex.iad.presentation.email

import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.data.editable_form.Field
import ru.zensabex.data.editable_form.builder.FormBuilder

data class ChangeEmailViewState(
	val phone: MobilePhone,
	val oldEmail: String,
	val newEmail: String,
	val errorRes: Int? = null
) {
	/**
	 * Built once per instance from newEmail, so every copy with a different newEmail gets a fresh
	 * field.
	 */
	val emailField = Field(
		FormBuilder.FID_EMAIL,
		newEmail,
		Field.Type.Email,
		autocompleteProvider = Field.AutocompleteProvider.EMAIL
	)
}
