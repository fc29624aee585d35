/*
 * Saves one form field's value, its required and enabled flags, its input source and, for raw
 * address fields, the selection and validity state into preferences. The keys are prefixed by the
 * field id, and a field is rebuilt from them later. save writes these properties, and load applies
 * them onto a field supplied by the caller. load keeps the field's type unless a selected raw
 * address was stored.
 */
package ru.zensabex.lk.data.storage.form

import ru.zensabex.data.editable_form.Field
import ru.zensabex.data.editable_form.FieldId
import ru.zensabex.data.editable_form.RawAddressStatus
import ru.zensabex.data.editable_form.RegInputMethod
import ru.zensabex.data.editable_form.setEnabled
import ru.zensabex.data.editable_form.setRequired
import ru.zensabex.data.editable_form.setSource
import ru.zensabex.data.editable_form.setType
import ru.zensabex.data.editable_form.setValue
import ru.zensabex.data.pref.PreferencesHelper
import ru.zensabex.data.pref.bool
import ru.zensabex.data.pref.int
import ru.zensabex.data.pref.string
import ru.zensabex.data.pref.toBool
import ru.zensabex.data.pref.toInt

/**
 * These integer codes are what is stored for the input source, so save and load must map them the
 * same way.
 */
private const val SOURCE_MANUAL = 0
private const val SOURCE_ESIA = 1
private const val SOURCE_SCAN = 2
private const val SOURCE_INSTANT_SCAN = 3
private const val SOURCE_ALFA_ID = 4
private const val DIGITAL_PROFILE = 5

class FieldRecord(
	storageSource: PreferencesHelper,
	fieldId: FieldId
) {

	/**
	 * Every key of this record starts with this prefix, so two records with the same field id
	 * share stored values.
	 */
	private val prefix = "form_${fieldId.value}"

	private var value: String? by storageSource.pref.string("${prefix}_value", "")
	private var isRequired: Int by storageSource.pref.int("${prefix}_required", 0)
	private var isEnabled: Int by storageSource.pref.int("${prefix}_enabled", 0)
	private var sourceStorage: Int by storageSource.pref.int("${prefix}_source", SOURCE_MANUAL)
	private var isSelectedCompoundField: Boolean by storageSource.pref.bool("${prefix}_isSelectedCompound", false)
	private var isCompoundFormValid: Boolean by storageSource.pref.bool("${prefix}_isCompoundValid", false)


	fun save(field: Field) {
		value = field.value
		isRequired = field.required.toInt()
		isEnabled = field.enabled.toInt()

		val fieldType = field.type
		// Compound flags are written only for raw address fields; for other types the previously
		// stored flags stay as they were.
		if (fieldType is Field.Type.RawAddress) {
			isSelectedCompoundField = fieldType.status.isSelected()
			isCompoundFormValid = fieldType.status.let { status ->
				if (status is RawAddressStatus.Selected) {
					status.isFormValid
				} else {
					false
				}
			}
		}

		sourceStorage = when (field.source) {
			RegInputMethod.MANUAL -> SOURCE_MANUAL
			RegInputMethod.ESIA -> SOURCE_ESIA
			RegInputMethod.SCAN -> SOURCE_SCAN
			RegInputMethod.INSTANT_SCAN -> SOURCE_INSTANT_SCAN
			RegInputMethod.ALFA_ID -> SOURCE_ALFA_ID
			RegInputMethod.DIGITAL_PROFILE -> DIGITAL_PROFILE
		}
	}

	fun load(field: Field): Field {
		// Unknown or never-written codes fall back to MANUAL, the same as the stored default.
		val source = when (sourceStorage) {
			SOURCE_ESIA -> RegInputMethod.ESIA
			SOURCE_SCAN -> RegInputMethod.SCAN
			SOURCE_INSTANT_SCAN -> RegInputMethod.INSTANT_SCAN
			SOURCE_ALFA_ID -> RegInputMethod.ALFA_ID
			DIGITAL_PROFILE -> RegInputMethod.DIGITAL_PROFILE
			else -> RegInputMethod.MANUAL
		}

		val fieldType = field.type
		return field
			.setType(
				fieldType.let { type ->
					if (type is Field.Type.RawAddress && isSelectedCompoundField) {
						// The stored value doubles as the selected address text.
						type.copy(RawAddressStatus.Selected(value ?: "", isCompoundFormValid))
					} else {
						type
					}
				}
			)
			.setValue(value ?: "")
			.setSource(source)
			.setEnabled(isEnabled.toBool() ?: field.enabled)
			.setRequired(isRequired.toBool() ?: field.required)
	}
}
