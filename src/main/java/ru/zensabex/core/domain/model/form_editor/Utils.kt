/*
 * Defines a shared day.month.four-digit-year date format pattern.
 */
package ru.zensabex.core.domain.model.form_editor

const val DATE_PATTERN = "dd.MM.yyyy"
