/*
 * Enumerates the editable forms; as an enum, each value serializes by its name.
 */
package ru.zensabex.data.editable_form

import java.io.Serializable

enum class FormId : Serializable {
    Registration,
    Address,
    Payment,
    InvestorForm,
    InvestorAdditionalForm,
    InvestorPermanentAddress,
    InvestorResidentialAddress,
    BuyConfirmation,
    SelectForeignRequisites,
    ;
}
