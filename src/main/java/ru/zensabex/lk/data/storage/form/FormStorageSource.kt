/*
 * Stores and restores the registration, payment and address forms in preferences. saveForm writes
 * the form-level flags for the concrete form type, then writes each field through
 * FieldRecordsRegistry. getForm builds a fresh form of the same type from the stored flags and
 * replays the stored fields onto it. The source property is shared by the registration and address
 * forms, so saving one changes what the other restores.
 */
package ru.zensabex.lk.data.storage.form

import ru.zensabex.data.editable_form.EditableForm
import ru.zensabex.data.editable_form.Field
import ru.zensabex.data.editable_form.RegInputMethod
import ru.zensabex.data.pref.PreferencesHelper
import ru.zensabex.data.pref.bool
import ru.zensabex.data.pref.enums
import ru.zensabex.lk.domain.model.registration.AddressForm
import ru.zensabex.lk.domain.model.registration.PaymentForm
import ru.zensabex.lk.domain.model.registration.RegistrationForm
import ru.zensabex.lk.presentation.registration.form.Step

class FormStorageSource(storageSource: PreferencesHelper) {

	private val recordsRegistry = FieldRecordsRegistry(storageSource)

	private var isDetailedForm: Boolean by storageSource.pref.bool("form_is_detailed_form", false)
	private var isRawAddressAutoload: Boolean by storageSource.pref.bool("raw_address_autoload", false)
	private var isTrusted: Boolean by storageSource.pref.bool("form_trusted", false)
	private var innAutoload: Boolean by storageSource.pref.bool("form_inn_autoload", false)
	private var isOfficial: Boolean by storageSource.pref.bool("form_official", true)
	/**
	 * The source is stored as an integer code through this map, with MANUAL as the default.
	 */
	private var source: RegInputMethod by storageSource.pref.enums(
		"form_source",
		mapOf(
			0 to RegInputMethod.MANUAL,
			1 to RegInputMethod.ESIA,
			2 to RegInputMethod.SCAN,
			3 to RegInputMethod.INSTANT_SCAN,
			4 to RegInputMethod.ALFA_ID,
			5 to RegInputMethod.DIGITAL_PROFILE
		),
		RegInputMethod.MANUAL
	)
	/**
	 * Only the Personal and Address steps can be stored; Personal is the default.
	 */
	private var step: Step by storageSource.pref.enums(
		"form_reg_step",
		mapOf(1 to Step.Personal, 2 to Step.Address), Step.Personal
	)


	fun saveForm(form: EditableForm) {
		when (form) {
			is RegistrationForm -> saveRegistrationForm(form)
			is PaymentForm -> savePaymentForm(form)
			is AddressForm -> saveAddressForm(form)
		}
	}

	/**
	 * The cast holds because each branch returns the same concrete type that was matched, and
	 * other form types are returned unchanged.
	 */
	@Suppress("UNCHECKED_CAST")
	fun <T : EditableForm> getForm(form: T): T {
		return when (form) {
			is RegistrationForm -> getRegistrationFormStorage()
			is AddressForm -> getAddressFormStorage()
			is PaymentForm -> getPaymentFormStorage()
			else -> form
		} as T
	}


	private fun save(fields: List<Field>) {
		fields.forEach { recordsRegistry[it].save(it) }
	}

	private inline fun <reified T : EditableForm> getFormFromStorage(form: T): T {
		// Folds over the template's fields and replaces each with its stored version, so fields
		// absent from the template are never loaded.
		return form.fields.fold(form) { processingForm, field ->
			processingForm.updateField(recordsRegistry[field].load(field)) as T
		}
	}


	private fun saveRegistrationForm(form: RegistrationForm) {
		isTrusted = form.isTrusted
		source = form.source
		step = form.currentStep

		save(form.fields)
	}

	private fun savePaymentForm(form: PaymentForm) {
		isOfficial = form.isOfficialPerson
		innAutoload = form.innAutoload

		save(form.fields)
	}

	private fun saveAddressForm(form: AddressForm) {
		source = form.source
		isRawAddressAutoload = form.isRawAddressAutoload
		isDetailedForm = form.isDetailedForm

		save(form.fields)
	}

	private fun getRegistrationFormStorage(): RegistrationForm {
		return getFormFromStorage(RegistrationForm(step, source, isTrusted))
	}

	private fun getPaymentFormStorage(): PaymentForm {
		// Only the official flag and innAutoload are restored here; the other constructor
		// arguments keep their defaults.
		return getFormFromStorage(
			PaymentForm(isOfficial, innAutoload = innAutoload)
		)
	}

	private fun getAddressFormStorage(): AddressForm {
		return getFormFromStorage(
			AddressForm(isDetailedForm, isRawAddressAutoload, source)
		)
	}
}
