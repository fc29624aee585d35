package ru.zensabex.data.editable_form

import java.io.Serializable

import ru.zensabex.lk.autocomplete.model.Suggestion

/**
 * Serializable, so anything stored in fields must be serializable as well.
 */
interface EditableForm : Serializable {

    val id: FormId

    val fields: List<Field>

    /**
     * Recomputed on every access; disabled fields are skipped, so they never affect
     * hasEditableField or getFirstInvalidField.
     */
    val editableFields: List<Field>
        get() = fields.filter { it.enabled }

    /**
     * Возвращает, есть ли хотя бы одно редактируемое поле.
     */
    fun hasEditableField(): Boolean = editableFields.isNotEmpty()

    /**
     * Возвращает то, что форма целиком валидна.
     */
    fun isValid(): Boolean

    /**
     * Возвращает первое не валидное поле или null, если такого нет.
     */
    fun getFirstInvalidField(): Field? = editableFields.firstOrNull { !it.isValid() }

    /**
     * Создает копию формы с обновленным полем в ней.
     */
    fun updateField(newField: Field): EditableForm

    /**
     * То есть заполнение по автоподсказке.
     */
    fun fillByAutocomplete(suggestion: Suggestion): EditableForm

}

/**
 * Назначить абсолютно для всех полей формы определенный источник.
 */
inline fun <reified T : EditableForm> T.setSourceToAllFields(source: RegInputMethod): T {
    var form: T = this
    this.fields.forEach {
        // Throws if updateField returns another form type; each update applies to the latest copy.
        form = form.updateField(it.setSource(source)) as T
    }

    return form
}

/**
 * Throws on an empty list.
 */
fun List<Field>.isLast(id: FieldId): Boolean = this.last().id == id

fun List<Field>.findById(id: FieldId): Field? = firstOrNull { it.id == id }

fun List<Field>.findPositionById(id: FieldId): Int? {
    val index = indexOfFirst { it.id == id }
    return if (index >= 0) index else null
}

fun List<Field>.getNextField(currentPosition: Int, step: Int): Field {
    // Size 5, position 4, step 1 wraps to 0; a negative sum such as -1 clamps to 0 instead; an
    // empty list throws.
    return this[((currentPosition + step) % this.size).coerceAtLeast(0)]
}

fun updateFieldValue(field: Field, value: String?): Field {
    if (value == null) return field

    // A null result from setUnmaskedValue keeps the original field.
    return field.setUnmaskedValue(value) ?: field
}

fun internalUpdateField(old: Field, new: Field): Field = if (new.id == old.id) new else old
