/*
 * Extension getters pick single registration form fields by their FormBuilder id, and only a field
 * whose isValid() returns true can be picked.
 */
package ru.zensabex.lk.domain.registration

import ru.zensabex.data.editable_form.EditableForm
import ru.zensabex.data.editable_form.Field
import ru.zensabex.data.editable_form.builder.FormBuilder

/**
 * Each of these getters uses first, so it throws NoSuchElementException when no field with that id
 * passes isValid(); call them only on a form whose fields are valid.
 */
val List<Field>.email: Field
    inline get() = this.first { it.id == FormBuilder.FID_EMAIL && it.isValid() }
val List<Field>.phone: Field
    inline get() = this.first { it.id == FormBuilder.FID_PHONE && it.isValid() }
val List<Field>.firstName: Field
    inline get() = this.first { it.id == FormBuilder.FID_NAME && it.isValid() }
val List<Field>.lastName: Field
    inline get() = this.first { it.id == FormBuilder.FID_LAST_NAME && it.isValid() }
val List<Field>.middleName: Field
    inline get() = this.first { it.id == FormBuilder.FID_MIDDLE_NAME && it.isValid() }
val List<Field>.birthDate: Field
    inline get() = this.first { it.id == FormBuilder.FID_BIRTH_DATE && it.isValid() }
val List<Field>.birthPlace: Field
    inline get() = this.first { it.id == FormBuilder.FID_BIRTH_PLACE && it.isValid() }
/**
 * Inside the lambda, it.id is the single Field's id; this List<Field> extension does not apply to
 * a Field.
 */
val List<Field>.id: Field
    inline get() = this.first { it.id == FormBuilder.FID_PASSPORT_ID && it.isValid() }
val List<Field>.givenBy: Field
    inline get() = this.first { it.id == FormBuilder.FID_PASSPORT_GIVEN_BY && it.isValid() }
/**
 * Unlike the getters above, it matches on id alone without checking validity, and returns null
 * instead of throwing when the form has no department code field.
 */
val EditableForm.departmentCodeOrNull: Field?
    inline get() = this.fields.find { it.id == FormBuilder.FID_DEPARTMENT_CODE }
