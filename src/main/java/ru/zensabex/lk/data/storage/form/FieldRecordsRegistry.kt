/*
 * Caches one FieldRecord per field id and creates it on first lookup, so repeated saves and loads
 * of the same field reuse one record.
 */
package ru.zensabex.lk.data.storage.form

import ru.zensabex.data.editable_form.Field
import ru.zensabex.data.editable_form.FieldId
import ru.zensabex.data.pref.PreferencesHelper

class FieldRecordsRegistry(private val storageSource: PreferencesHelper) {

	private val records = mutableMapOf<FieldId, FieldRecord>()


	operator fun get(field: Field): FieldRecord {
		return records[field.id] ?: FieldRecord(
			storageSource,
			field.id
		).also { records[field.id] = it }
	}
}
