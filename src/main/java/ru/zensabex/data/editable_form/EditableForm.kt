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
