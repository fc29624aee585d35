/*
 * Builds preset form field definitions keyed by string identifiers. Each call to getField matches
 * the id against the constants below and starts from a bare Field. It then chains private
 * extension helpers, each returning a modified copy that sets the type, validator, autocomplete
 * provider, required flag, mask or selector variants. Text fields also check
 * autocompleteFieldsOnly to decide whether input is restricted to autocomplete. An id with no
 * branch raises an exception rather than producing a default field.
 */
package ru.zensabex.data.editable_form.builder

import ru.zensabex.data.editable_form.ContainCyrillic
import ru.zensabex.data.editable_form.CyrillicAndNumbersAndPunctuation
import ru.zensabex.data.editable_form.CyrillicAndSpace
import ru.zensabex.data.editable_form.CyrillicNumbersAndExtraChars
import ru.zensabex.data.editable_form.DepartmentCodeValidator
import ru.zensabex.data.editable_form.Field
import ru.zensabex.data.editable_form.FieldId
import ru.zensabex.data.editable_form.FieldMask
import ru.zensabex.data.editable_form.HouseValidator
import ru.zensabex.data.editable_form.LatinAndSpaceAndDash
import ru.zensabex.data.editable_form.SWIFTValidator
import ru.zensabex.data.editable_form.SelectorVariant
import ru.zensabex.data.editable_form.Validator
import ru.zensabex.data.editable_form.setType
import ru.zensabex.data.editable_form.setValue

/**
 * Stateless apart from immutable constants, so getField returns a freshly built Field on every
 * call and callers may modify their result without affecting later calls.
 */
object FormBuilder {

    /**
     * The when in getField compares ids with equals, so any FieldId the caller passes matches a
     * branch only if FieldId's equality treats it as the same as one of these constants.
     */
    val FID_EMAIL = FieldId("email")
    val FID_PHONE = FieldId("phone")

    val FID_LAST_NAME = FieldId("last_name")
    val FID_NAME = FieldId("name")
    val FID_MIDDLE_NAME = FieldId("middle_name")
    val FID_BIRTH_DATE = FieldId("birth_date")
    val FID_BIRTH_PLACE = FieldId("birth_place")
    val FID_PASSPORT_ID = FieldId("id")
    val FID_PASSPORT_GIVEN_BY = FieldId("given_by")
    val FID_DEPARTMENT_CODE = FieldId("department_code")
    val FID_PRODUCE_DATE = FieldId("produce_date")
    val FID_INN = FieldId("inn")

    val FID_ADDRESS_RAW = FieldId("address_raw")
    val FID_ADDRESS_ZIP_CODE = FieldId("zip_code")
    val FID_ADDRESS_COUNTRY = FieldId("country")
    val FID_ADDRESS_REGION = FieldId("region")
    val FID_ADDRESS_AREA = FieldId("area")
    val FID_ADDRESS_CITY = FieldId("city")
    val FID_ADDRESS_DISTRICT = FieldId("district")
    val FID_ADDRESS_SETTLEMENT = FieldId("settlement")
    val FID_ADDRESS_STREET = FieldId("street")
    val FID_ADDRESS_HOUSE = FieldId("house")
    val FID_ADDRESS_BUILDING = FieldId("building")
    val FID_ADDRESS_FRAME = FieldId("frame")
    val FID_ADDRESS_FLAT = FieldId("flat")

    val FID_OFFICIAL_PERSON_POSITION = FieldId("public_official_position")
    val FID_OFFICIAL_PERSON = FieldId("official_position_variants")

    val FIELD_ID_AMOUNT = FieldId("amount")

    val FID_ENG_FIO = FieldId("fio_eng")
    val FID_PERSONAL_ACCOUNT = FieldId("personal_account")
    val FID_PERSONAL_SWIFT = FieldId("personal_swift")
    val FID_PERSONAL_ENG_BANK_NAME = FieldId("personal_eng_bank_name")
    val FID_CORR_ACCOUNT = FieldId("corr_account")
    val FID_CORR_SWIFT = FieldId("corr_swift")
    val FID_CORR_ENG_BANK_NAME = FieldId("corr_eng_bank_name")

    /**
     * Within a branch the helpers touch different properties: the type, the autocomplete provider
     * or the required flag. Their order in a chain therefore does not change the result, as the
     * area and city branches show with opposite orders. Calling two type-setting helpers in one
     * chain keeps only the last.
     */
    fun getField(id: FieldId): Field {
        return when (id) {
            FID_EMAIL ->
                buildField(FID_EMAIL)
                    .type(Field.Type.Email)
                    .autocomplete(Field.AutocompleteProvider.EMAIL)
            FID_PHONE ->
                buildField(FID_PHONE)
                    .type(Field.Type.Masked.Phone)

            FID_LAST_NAME ->
                buildField(FID_LAST_NAME)
                    .textType(CyrillicAndSpace())
                    .autocomplete(Field.AutocompleteProvider.LAST_NAME)

            FIELD_ID_AMOUNT ->
                buildField(FIELD_ID_AMOUNT)
                    .type(Field.Type.Amount())

            FID_NAME ->
                buildField(FID_NAME)
                    .textType(CyrillicAndSpace())
                    .autocomplete(Field.AutocompleteProvider.FIRST_NAME)

            FID_MIDDLE_NAME ->
                buildField(FID_MIDDLE_NAME)
                    .textType(CyrillicAndSpace())
                    .autocomplete(Field.AutocompleteProvider.MIDDLE_NAME)
                    .notRequired()

            FID_BIRTH_DATE ->
                buildField(FID_BIRTH_DATE)
                    .type(Field.Type.Masked.BirthDate)

            FID_BIRTH_PLACE ->
                buildField(FID_BIRTH_PLACE)
                    .textType(CyrillicNumbersAndExtraChars())

            // The mask string goes to FieldMask unchanged, and with no validator given the masked
            // type gets null for both transform and validator.
            FID_PASSPORT_ID ->
                buildField(FID_PASSPORT_ID)
                    .digits(FieldMask("0000 000000"))

            FID_PASSPORT_GIVEN_BY ->
                buildField(FID_PASSPORT_GIVEN_BY)
                    .autocomplete(Field.AutocompleteProvider.FMS)
                    .textType(ContainCyrillic())

            // The validator is passed by name because transform sits before it in digits'
            // parameter list, and a positional second argument would be taken as the transformer.
            FID_DEPARTMENT_CODE ->
                buildField(FID_DEPARTMENT_CODE)
                    .digits(
                        FieldMask("000-000"),
                        validator = DepartmentCodeValidator()
                    )

            FID_PRODUCE_DATE ->
                buildField(FID_PRODUCE_DATE)
                    .type(Field.Type.Masked.ProducedDate())

            FID_INN ->
                buildField(FID_INN)
                    .type(Field.Type.Inn())

            FID_ADDRESS_ZIP_CODE ->
                buildField(FID_ADDRESS_ZIP_CODE)
                    .digits(FieldMask("000000"))

            FID_ADDRESS_COUNTRY ->
                buildField(FID_ADDRESS_COUNTRY)
                    .textType(CyrillicNumbersAndExtraChars())

            FID_ADDRESS_REGION ->
                buildField(FID_ADDRESS_REGION)
                    .textType(CyrillicNumbersAndExtraChars())
                    .autocomplete(Field.AutocompleteProvider.REGION)

            FID_ADDRESS_AREA ->
                buildField(FID_ADDRESS_AREA)
                    .notRequired()
                    .autocomplete(Field.AutocompleteProvider.AREA)
                    .textType(CyrillicNumbersAndExtraChars())

            FID_ADDRESS_CITY ->
                buildField(FID_ADDRESS_CITY)
                    .notRequired()
                    .textType(CyrillicNumbersAndExtraChars())
                    .autocomplete(Field.AutocompleteProvider.CITY)

            FID_ADDRESS_DISTRICT ->
                buildField(FID_ADDRESS_DISTRICT)
                    .notRequired()
                    .textType(CyrillicNumbersAndExtraChars())

            FID_ADDRESS_SETTLEMENT ->
                buildField(FID_ADDRESS_SETTLEMENT)
                    .notRequired()
                    .autocomplete(Field.AutocompleteProvider.SETTLEMENT)
                    .textType(CyrillicNumbersAndExtraChars())

            FID_ADDRESS_STREET ->
                buildField(FID_ADDRESS_STREET)
                    .notRequired()
                    .autocomplete(Field.AutocompleteProvider.STREET)
                    .textType(CyrillicNumbersAndExtraChars())

            // Although HouseValidator is passed to textType, this id is also in
            // autocompleteFieldsOnly, so its Text type gets autocompleteOnly set to true.
            FID_ADDRESS_HOUSE ->
                buildField(FID_ADDRESS_HOUSE)
                    .textType(HouseValidator())
                    .autocomplete(Field.AutocompleteProvider.HOUSE)

            FID_ADDRESS_BUILDING ->
                buildField(FID_ADDRESS_BUILDING)
                    .notRequired()
                    .textType(CyrillicNumbersAndExtraChars())

            FID_ADDRESS_FRAME ->
                buildField(FID_ADDRESS_FRAME)
                    .notRequired()
                    .textType(CyrillicNumbersAndExtraChars())

            FID_ADDRESS_FLAT ->
                buildField(FID_ADDRESS_FLAT)
                    .notRequired()
                    .textType(CyrillicNumbersAndExtraChars())

            FID_OFFICIAL_PERSON_POSITION ->
                buildField(FID_OFFICIAL_PERSON_POSITION)
                    .textType(CyrillicAndNumbersAndPunctuation())

            // The order of these arguments matters: OTHER, listed first, is what selector uses as
            // the field's starting value.
            FID_OFFICIAL_PERSON ->
                buildField(FID_OFFICIAL_PERSON)
                    .selector(
                        SelectorVariant.OTHER,
                        SelectorVariant.FOREIGN,
                        SelectorVariant.FOREIGN_RELATIVE,
                        SelectorVariant.PUBLIC_FACE,
                        SelectorVariant.FOREIGN_PUBLIC_FACE,
                        SelectorVariant.OFFICIAL,
                        SelectorVariant.OFFICIAL_RELATIVE
                    )

            // Unlike the split address fields, this one uses its own RawAddress type, so
            // autocompleteFieldsOnly has no effect on it even though it has an ADDRESS provider.
            FID_ADDRESS_RAW ->
                buildField(FID_ADDRESS_RAW)
                    .type(Field.Type.RawAddress())
                    .autocomplete(Field.AutocompleteProvider.ADDRESS)

            FID_ENG_FIO ->
                buildField(FID_ENG_FIO)
                    .textType(LatinAndSpaceAndDash())

            FID_PERSONAL_ACCOUNT ->
                buildField(FID_PERSONAL_ACCOUNT)
                    .type(Field.Type.CurrencyAccount())

            // The transformer uppercases input before the SWIFT validator sees it, so lowercase
            // entry is accepted as long as the uppercased text passes.
            FID_PERSONAL_SWIFT ->
                buildField(FID_PERSONAL_SWIFT)
                    .textType(SWIFTValidator(), transform = uppercaseTransformer)

            // With no arguments the Text type gets a null validator and a null transformer, so the
            // field has no character restriction from this builder.
            FID_PERSONAL_ENG_BANK_NAME ->
                buildField(FID_PERSONAL_ENG_BANK_NAME)
                    .textType()

            // The correspondent account is plain unrestricted text, unlike the personal account,
            // which uses the CurrencyAccount type.
            FID_CORR_ACCOUNT ->
                buildField(FID_CORR_ACCOUNT)
                    .textType()

            FID_CORR_SWIFT ->
                buildField(FID_CORR_SWIFT)
                    .textType(SWIFTValidator(), transform = uppercaseTransformer)

            FID_CORR_ENG_BANK_NAME ->
                buildField(FID_CORR_ENG_BANK_NAME)
                    .textType()

            else ->
                throw RuntimeException("Unsupportable field: $id")
        }
    }

    /**
     * The result carries whatever defaults Field's constructor gives for type, provider and
     * required; notRequired is the only helper here that changes required.
     */
    private fun buildField(id: FieldId): Field =
        Field(id)

    /**
     * The whole previous type is replaced, including any validator or transformer it carried.
     */
    private fun Field.type(type: Field.Type) =
        copy(type = type)

    /**
     * autocompleteOnly comes from list membership at build time. For example, FID_ADDRESS_CITY is
     * in autocompleteFieldsOnly and gets true, while FID_LAST_NAME gets false even though it also
     * has an autocomplete provider.
     */
    private fun Field.textType(
        validator: Validator? = null,
        transform: ((String) -> String)? = null
    ): Field =
        type(
            Field.Type.Text(
                validator = validator,
                transformer = transform,
                autocompleteOnly = autocompleteFieldsOnly.contains(id)
            )
        )

    // The first variant becomes the initial value
    private fun Field.selector(
        vararg variants: SelectorVariant
    ): Field =
        setType(Field.Type.Selector(variants.toList())).setValue(variants.first().value)

    /**
     * This sets only the provider. The Text type's autocompleteOnly still comes from
     * autocompleteFieldsOnly.
     */
    private fun Field.autocomplete(value: Field.AutocompleteProvider): Field =
        copy(autocompleteProvider = value)

    /**
     * Only required changes, so this can go anywhere in a chain without affecting type or
     * autocomplete.
     */
    private fun Field.notRequired(): Field =
        copy(required = false)

    /**
     * Arguments are forwarded positionally as mask, transform, validator, so the Masked.Digits
     * constructor must keep that parameter order.
     */
    private fun Field.digits(
        mask: FieldMask,
        transform: ((String) -> String)? = null,
        validator: Validator? = null
    ): Field = type(Field.Type.Masked.Digits(mask, transform, validator))

    /**
     * Membership matters only for fields built through textType. All six ids here are built that
     * way in getField, so adding an id that uses type or digits would have no effect. Because
     * getField can only run once the object is initialized, declaring this after the constants is
     * enough.
     */
    private val autocompleteFieldsOnly = listOf(
        FID_ADDRESS_REGION,
        FID_ADDRESS_AREA,
        FID_ADDRESS_CITY,
        FID_ADDRESS_SETTLEMENT,
        FID_ADDRESS_STREET,
        FID_ADDRESS_HOUSE
    )
}

/**
 * Top-level and file-private, so both SWIFT branches share one lambda. Kotlin's uppercase uses the
 * invariant locale, so the result does not depend on the device language.
 */
private val uppercaseTransformer: (String) -> String = { it.uppercase() }
