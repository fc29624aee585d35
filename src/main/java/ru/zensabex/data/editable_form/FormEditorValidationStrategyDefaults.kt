/*
 * Holds stateless strategies that decide whether a field's validation error is shown; JvmName
 * keeps Java callers on FormEditorValidationStrategyKt.
 */
@file:JvmName("FormEditorValidationStrategyKt")

package ru.zensabex.data.editable_form

/**
 * Answers true even when error is null; the first switch click uses the interface's default of
 * true.
 */
val default = object : FormEditorValidationStrategy {
    override fun showFieldErrorOnSecondNextClick(error: FieldValidationError?, field: Field): Boolean {
        return true
    }
}
val blockCurrentFieldIfInvalid = object : FormEditorValidationStrategy {
    override fun showFieldErrorOnSecondNextClick(error: FieldValidationError?, field: Field): Boolean {
        return error != null
    }
}

/**
 * For conditionally required fields, only RequiredError is hidden, at both decision points, so
 * other errors still show; all other fields follow default.
 */
val exclusiveRequireStrategy = object : FormEditorValidationStrategy {
    override fun showFieldErrorOnSecondNextClick(error: FieldValidationError?, field: Field): Boolean {
        if (!field.conditionalRequired) return default.showFieldErrorOnSecondNextClick(error, field)
        return error != FieldValidationError.RequiredError
    }

    override fun showFieldErrorOnFirstSwitchFieldClick(error: FieldValidationError, field: Field): Boolean {
        if (!field.conditionalRequired) return default.showFieldErrorOnFirstSwitchFieldClick(error, field)
        return error != FieldValidationError.RequiredError
    }
}
