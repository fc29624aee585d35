/*
 * Builds the investor profile and additional-data forms from an Investor, and converts between
 * PublicOfficial and SelectorVariant. Each builder starts from an empty form and chains the form's
 * updateField calls, passing fields updated by the private helpers. The helpers keep a field
 * unchanged when the value is null or its setter returns null. One shared variant map serves both
 * conversion directions.
 */
package ru.zensabex.data.editable_form.utils

import org.joda.time.LocalDate
import ru.zensabex.core.domain.model.user.Investor
import ru.zensabex.core.domain.model.user.PublicOfficial
import ru.zensabex.data.editable_form.Field
import ru.zensabex.data.editable_form.SelectorVariant
import ru.zensabex.data.editable_form.form.InvestorAdditionalForm
import ru.zensabex.data.editable_form.form.InvestorProfileForm
import ru.zensabex.data.editable_form.setDate
import ru.zensabex.data.editable_form.setUnmaskedValue
import ru.zensabex.data.editable_form.setVariant

fun getFilledPersonalDataForm(investor: Investor): InvestorProfileForm {
    var investorProfileForm = InvestorProfileForm()

    // Inside run, bare names such as firstName refer to the empty form's fields. The chain's final
    // result becomes the returned form, and each call's result receives the next update.
    investorProfileForm = investorProfileForm.run {
        updateField(firstName.updateField(investor.firstName))
            .updateField(lastName.updateField(investor.lastName))
            .updateField(
                middleName.updateField(investor.middleName)
            )
            .updateField(passportId.updateField(investor.document?.passportId?.toString()))
            .updateField(
                birthDate.updateDateField(
                    investor.birthday
                )
            )
            .updateField(
                birthPlace.updateField(
                    investor.birthPlace
                )
            )
            .updateField(
                departmentCode.updateField(
                    investor.document?.departmentCode
                )
            )
            .updateField(
                givenBy.updateField(
                    investor.document?.givenBy
                )
            )
            .updateField(
                produceDate.updateDateField(
                    investor.document?.produceDate
                )
            )
    }

    return investorProfileForm
}

/**
 * A null date, or a null result from setDate, returns the receiver unchanged, so a failed set
 * never blanks the field.
 */
private fun Field.updateDateField(date: LocalDate?): Field {
    var updatedField: Field = this

    if (date != null) {
        setDate(
            date
        )?.let {
            updatedField = it
        }
    }

    return updatedField
}

/**
 * For example, a null investor.middleName leaves middleName exactly as InvestorProfileForm()
 * created it.
 */
private fun Field.updateField(value: String?): Field {
    var updatedField: Field = this

    if (value != null) {
        setUnmaskedValue(
            value
        )?.let {
            updatedField = it
        }
    }

    return updatedField
}

fun getFilledAdditionalDataForm(investor: Investor): InvestorAdditionalForm {
    var investorAdditionalForm = InvestorAdditionalForm()

    investorAdditionalForm = investorAdditionalForm.run {
        updateField(phone.updateField(investor.phone?.toString()))
            .updateField(email.updateField(investor.email))
            .updateField(
                inn.updateField(
                    investor.inn?.toString()
                )
            )
            .updateField(
                officialPerson.setVariant(
                    investor.publicOfficial.toSelectorVariant()
                )
            )
            .updateField(
                officialPersonPosition.updateField(
                    investor.publicOfficialReason
                )
            )
    }

    return investorAdditionalForm
}

/**
 * The seven pairs map one to one, so the reverse lookup in toSelectorVariant finds at most one
 * match per PublicOfficial.
 */
private val variantToPublicOfficial: Map<SelectorVariant, PublicOfficial> = mapOf(
    SelectorVariant.OTHER to PublicOfficial.OTHER,
    SelectorVariant.FOREIGN to PublicOfficial.FOREIGN,
    SelectorVariant.FOREIGN_RELATIVE to PublicOfficial.FOREIGN_RELATIVE,
    SelectorVariant.PUBLIC_FACE to PublicOfficial.PUBLIC_FACE,
    SelectorVariant.FOREIGN_PUBLIC_FACE to PublicOfficial.FOREIGN_PUBLIC_FACE,
    SelectorVariant.OFFICIAL to PublicOfficial.OFFICIAL,
    SelectorVariant.OFFICIAL_RELATIVE to PublicOfficial.OFFICIAL_RELATIVE
)

// Unknown or missing variants fall back to OTHER
fun SelectorVariant?.toPublicOfficial(): PublicOfficial =
    this?.let { variantToPublicOfficial[it] } ?: PublicOfficial.OTHER

/**
 * Scans the map in order and returns the first variant whose paired value equals the receiver, for
 * example FOREIGN to SelectorVariant.FOREIGN. When no pair matches, firstNotNullOf throws
 * NoSuchElementException.
 */
fun PublicOfficial.toSelectorVariant(): SelectorVariant {
    return variantToPublicOfficial.firstNotNullOf { (variant, official) -> variant.takeIf { official == this } }
}
