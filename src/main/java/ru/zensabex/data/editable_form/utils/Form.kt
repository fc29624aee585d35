/*
 * Turns form field identifiers and selector choices into user-facing text for an Android screen by
 * looking each one up as a string resource through the given Context. Field.getName and
 * Field.getDescription both read the field's id, and getDescription checks the field's type first,
 * while getVariantDisplayText maps a nullable SelectorVariant. Every resource lookup ends in the
 * private getString helper, so an id or variant with no mapping yields an empty string rather than
 * null. The functions keep no state, and each call resolves the text again against the Context
 * passed in, so the result follows that Context's current locale.
 */
package ru.zensabex.data.editable_form.utils

import android.content.Context
import androidx.annotation.StringRes
import ru.zensabex.data.editable_form.Field
import ru.zensabex.data.editable_form.FieldId
import ru.zensabex.data.editable_form.R
import ru.zensabex.data.editable_form.SelectorVariant
import ru.zensabex.data.editable_form.builder.FormBuilder.FID_ADDRESS_AREA
import ru.zensabex.data.editable_form.builder.FormBuilder.FID_ADDRESS_BUILDING
import ru.zensabex.data.editable_form.builder.FormBuilder.FID_ADDRESS_CITY
import ru.zensabex.data.editable_form.builder.FormBuilder.FID_ADDRESS_COUNTRY
import ru.zensabex.data.editable_form.builder.FormBuilder.FID_ADDRESS_DISTRICT
import ru.zensabex.data.editable_form.builder.FormBuilder.FID_ADDRESS_FLAT
import ru.zensabex.data.editable_form.builder.FormBuilder.FID_ADDRESS_FRAME
import ru.zensabex.data.editable_form.builder.FormBuilder.FID_ADDRESS_HOUSE
import ru.zensabex.data.editable_form.builder.FormBuilder.FID_ADDRESS_RAW
import ru.zensabex.data.editable_form.builder.FormBuilder.FID_ADDRESS_REGION
import ru.zensabex.data.editable_form.builder.FormBuilder.FID_ADDRESS_SETTLEMENT
import ru.zensabex.data.editable_form.builder.FormBuilder.FID_ADDRESS_STREET
import ru.zensabex.data.editable_form.builder.FormBuilder.FID_ADDRESS_ZIP_CODE
import ru.zensabex.data.editable_form.builder.FormBuilder.FID_BIRTH_DATE
import ru.zensabex.data.editable_form.builder.FormBuilder.FID_BIRTH_PLACE
import ru.zensabex.data.editable_form.builder.FormBuilder.FID_CORR_ACCOUNT
import ru.zensabex.data.editable_form.builder.FormBuilder.FID_CORR_ENG_BANK_NAME
import ru.zensabex.data.editable_form.builder.FormBuilder.FID_CORR_SWIFT
import ru.zensabex.data.editable_form.builder.FormBuilder.FID_DEPARTMENT_CODE
import ru.zensabex.data.editable_form.builder.FormBuilder.FID_EMAIL
import ru.zensabex.data.editable_form.builder.FormBuilder.FID_ENG_FIO
import ru.zensabex.data.editable_form.builder.FormBuilder.FID_INN
import ru.zensabex.data.editable_form.builder.FormBuilder.FID_LAST_NAME
import ru.zensabex.data.editable_form.builder.FormBuilder.FID_MIDDLE_NAME
import ru.zensabex.data.editable_form.builder.FormBuilder.FID_NAME
import ru.zensabex.data.editable_form.builder.FormBuilder.FID_OFFICIAL_PERSON
import ru.zensabex.data.editable_form.builder.FormBuilder.FID_OFFICIAL_PERSON_POSITION
import ru.zensabex.data.editable_form.builder.FormBuilder.FID_PASSPORT_GIVEN_BY
import ru.zensabex.data.editable_form.builder.FormBuilder.FID_PASSPORT_ID
import ru.zensabex.data.editable_form.builder.FormBuilder.FID_PERSONAL_ACCOUNT
import ru.zensabex.data.editable_form.builder.FormBuilder.FID_PERSONAL_ENG_BANK_NAME
import ru.zensabex.data.editable_form.builder.FormBuilder.FID_PERSONAL_SWIFT
import ru.zensabex.data.editable_form.builder.FormBuilder.FID_PHONE
import ru.zensabex.data.editable_form.builder.FormBuilder.FID_PRODUCE_DATE
import ru.zensabex.data.editable_form.builder.FormBuilder.FIELD_ID_AMOUNT
import ru.zensabex.lk.LL

/**
 * Delegates to the FieldId overload, so a field's title depends only on its id and never on its
 * type or value.
 */
fun Field.getName(context: Context): String = this.id.getName(context)

/**
 * Picks a title resource by comparing the id with the FormBuilder constants by equality, from top
 * to bottom, and hands the result to getString. Ids with no branch reach else, which passes null
 * and so yields an empty title. For example, FID_INN gives the text of field_inn_title, while an
 * id outside this list gives an empty string.
 */
fun FieldId.getName(context: Context): String = getString(when (this) {
    FID_EMAIL -> R.string.field_email_title
    FID_PHONE -> R.string.field_phone_title
    FID_LAST_NAME -> R.string.field_lastname_title
    FID_NAME -> R.string.field_name_title
    FID_MIDDLE_NAME -> R.string.field_middlename_title
    FID_BIRTH_DATE -> R.string.field_birth_date_title
    FID_BIRTH_PLACE -> R.string.field_birth_place_title

    FID_PASSPORT_ID -> R.string.field_passport_id_title
    FID_PASSPORT_GIVEN_BY -> R.string.field_passport_given_by_title
    FID_DEPARTMENT_CODE -> R.string.field_passport_department_code_title
    FID_PRODUCE_DATE -> R.string.field_passport_produce_date_title
    FID_INN -> R.string.field_inn_title
    FID_ADDRESS_ZIP_CODE -> R.string.field_address_zip_code_title
    FID_ADDRESS_COUNTRY -> R.string.field_address_country_title
    FID_ADDRESS_REGION -> R.string.field_address_region_title
    FID_ADDRESS_AREA -> R.string.field_address_area_title
    FID_ADDRESS_CITY -> R.string.field_address_city_title
    FID_ADDRESS_DISTRICT -> R.string.field_address_district_title
    FID_ADDRESS_SETTLEMENT -> R.string.field_address_settlement_title
    FID_ADDRESS_STREET -> R.string.field_address_street_title
    FID_ADDRESS_HOUSE -> R.string.field_address_house_title
    FID_ADDRESS_BUILDING -> R.string.field_address_building_title
    FID_ADDRESS_FRAME -> R.string.field_address_frame_title
    FID_ADDRESS_FLAT -> R.string.field_address_flat_title
    FID_OFFICIAL_PERSON_POSITION -> R.string.field_public_person_position_title
    FID_ADDRESS_RAW -> R.string.field_address_raw_title
    FID_OFFICIAL_PERSON -> R.string.field_public_official_person
    // FIELD_ID_AMOUNT has a title here but no branch in getDescription, so an amount field gets a
    // title with an empty description.
    FIELD_ID_AMOUNT -> R.string.field_amount_title
    FID_ENG_FIO -> R.string.requisites_recipient
    FID_PERSONAL_ACCOUNT -> R.string.requisites_recipient_account
    FID_PERSONAL_SWIFT -> R.string.requisites_swift
    FID_PERSONAL_ENG_BANK_NAME -> R.string.requisites_bank_name

    // The FID_CORR_* ids use resources separate from the FID_PERSONAL_* ones, so the two groups of
    // account, SWIFT and bank-name fields can carry different titles.
    FID_CORR_ACCOUNT -> R.string.requisites_corr_account
    FID_CORR_SWIFT -> R.string.requisites_corr_swift
    FID_CORR_ENG_BANK_NAME -> R.string.requisites_corr_bank_name

    // Прочее
    else -> null
}, context)

/**
 * Chooses the hint text shown for a field and returns an empty string when there is none, so
 * callers never receive null.
 */
fun Field.getDescription(context: Context): String {
    // Copying the property into a local val lets the is checks below smart-cast it to
    // Field.Type.RawAddress, which is what allows status to be read.
    val type = this.type
    // Branches run in order and the type checks come first, so any RawAddress field gets one of
    // the two step-three texts whatever its id. Only fields of other types fall through to the id
    // comparisons.
    return when {
        // Шаг 3. Адрес
        type is Field.Type.RawAddress && type.status.isFieldValid() ->
            LL.reg_step_3_address_description_select_value
        // Reached only when the RawAddress status is not valid, because the branch above already
        // took the valid case. The two LL texts are returned directly, without getString, so these
        // branches never read the Context.
        type is Field.Type.RawAddress ->
            LL.reg_step_3_address_description_info
        // Each remaining branch compares the id by equality and reads a resource through the
        // shared helper. For example, a non-RawAddress field with id FID_PHONE gets
        // field_phone_description. FID_ADDRESS_RAW has no branch here, so a field with that id
        // that is not of RawAddress type gets an empty string.
        this.id == FID_EMAIL -> getString(R.string.field_email_description, context)
        this.id == FID_PHONE -> getString(R.string.field_phone_description, context)
        this.id == FID_LAST_NAME -> getString(R.string.field_lastname_description, context)
        this.id == FID_NAME -> getString(R.string.field_name_description, context)
        this.id == FID_MIDDLE_NAME -> getString(R.string.field_middlename_description, context)
        this.id == FID_BIRTH_DATE -> getString(R.string.field_birth_date_description, context)
        this.id == FID_BIRTH_PLACE -> getString(R.string.field_birth_place_description, context)

        this.id == FID_PASSPORT_ID -> getString(R.string.field_passport_id_description, context)
        this.id == FID_PASSPORT_GIVEN_BY -> getString(R.string.field_passport_given_by_description, context)
        this.id == FID_DEPARTMENT_CODE -> getString(R.string.field_passport_department_code_description, context)
        this.id == FID_PRODUCE_DATE -> getString(R.string.field_passport_produce_date_description, context)
        this.id == FID_INN -> getString(R.string.field_inn_description, context)
        this.id == FID_ADDRESS_ZIP_CODE -> getString(R.string.field_address_zip_code_description, context)
        this.id == FID_ADDRESS_COUNTRY -> getString(R.string.field_address_country_description, context)
        this.id == FID_ADDRESS_REGION -> getString(R.string.field_address_region_description, context)
        this.id == FID_ADDRESS_AREA -> getString(R.string.field_address_area_description, context)
        this.id == FID_ADDRESS_CITY -> getString(R.string.field_address_city_description, context)
        this.id == FID_ADDRESS_DISTRICT -> getString(R.string.field_address_district_description, context)
        this.id == FID_ADDRESS_SETTLEMENT -> getString(R.string.field_address_settlement_description, context)
        this.id == FID_ADDRESS_STREET -> getString(R.string.field_address_street_description, context)
        this.id == FID_ADDRESS_HOUSE -> getString(R.string.field_address_house_description, context)
        this.id == FID_ADDRESS_BUILDING -> getString(R.string.field_address_building_description, context)
        this.id == FID_ADDRESS_FRAME -> getString(R.string.field_address_frame_description, context)
        this.id == FID_ADDRESS_FLAT -> getString(R.string.field_address_flat_description, context)
        this.id == FID_OFFICIAL_PERSON_POSITION -> getString(R.string.field_public_person_position_description, context)
        this.id == FID_OFFICIAL_PERSON -> getString(R.string.field_public_official_person_description, context)
        this.id == FID_ENG_FIO -> getString(R.string.requisites_recipient_description, context)
        this.id == FID_PERSONAL_ACCOUNT -> getString(R.string.requisites_recipient_account_description, context)
        this.id == FID_PERSONAL_SWIFT -> getString(R.string.requisites_swift_description, context)
        this.id == FID_PERSONAL_ENG_BANK_NAME -> getString(R.string.requisites_bank_name_description, context)

        this.id == FID_CORR_ACCOUNT -> getString(R.string.requisites_corr_account_description, context)
        this.id == FID_CORR_SWIFT -> getString(R.string.requisites_corr_swift_description, context)
        this.id == FID_CORR_ENG_BANK_NAME -> getString(R.string.requisites_corr_bank_name_description, context)

        // Другие значения
        else -> ""
    }
}

/**
 * The receiver is nullable so callers can pass an unselected variant straight in. Because this
 * when expression has no else branch, the compiler requires a branch for every SelectorVariant
 * value, so adding a value without a branch here stops compilation.
 */
fun SelectorVariant?.getVariantDisplayText(
    context: Context,
): String = getString(when (this) {
    SelectorVariant.OTHER ->
        R.string.field_official_person_variant_other
    SelectorVariant.FOREIGN ->
        R.string.field_official_person_variant_foreign
    SelectorVariant.FOREIGN_RELATIVE ->
        R.string.field_official_person_variant_foreign_relative
    SelectorVariant.PUBLIC_FACE ->
        R.string.field_official_person_variant_public_face
    SelectorVariant.FOREIGN_PUBLIC_FACE ->
        R.string.field_official_person_variant_foreign_public_face
    SelectorVariant.OFFICIAL ->
        R.string.field_official_person_variant_official
    SelectorVariant.OFFICIAL_RELATIVE ->
        R.string.field_official_person_variant_official_relative
    // The null case passes a null resource id to getString, so a missing selection shows an empty
    // string.
    null -> null
}, context)


/**
 * Shared by every lookup in this file: a null resource id means no text and becomes an empty
 * string. A non-null id is resolved through context.getString, which throws
 * Resources.NotFoundException if no string resource has that id.
 */
private fun getString(
    @StringRes resId: Int?,
    context: Context,
): String = if (resId != null) context.getString(resId) else ""
