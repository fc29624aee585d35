package ru.zensabex.lk.domain.model.registration

import ru.zensabex.data.editable_form.setCurrency

/**
 * Only personalAccount gets the new currency; all other fields stay as they were.
 */
fun ForeignRequisitesForm.updateCurrency(newCurrency: String): ForeignRequisitesForm {
    return copy(
        personalAccount = personalAccount.setCurrency(newCurrency)
    )
}
