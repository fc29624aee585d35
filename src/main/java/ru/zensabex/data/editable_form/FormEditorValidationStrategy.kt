package ru.zensabex.data.editable_form

import java.io.Serializable

/**
 * Decides whether a field's validation error is shown. It is Serializable so it can be kept with
 * form state.
 */
interface FormEditorValidationStrategy : Serializable {

    /**стратегия показа ошибок
     * @return false если показ не нужен
     * @param error ошибка, null если ошибки нет
     * @param field валидируемое поле
     */
    fun showFieldErrorOnSecondNextClick(error: FieldValidationError?, field: Field): Boolean

    /**
     * @see [showFieldErrorOnSecondNextClick]
     */
    fun showFieldErrorOnFirstSwitchFieldClick(error: FieldValidationError, field: Field): Boolean = true
}
