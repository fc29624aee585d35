package ru.zensabex.lk.domain.model.registration

import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.data.editable_form.setCurrency

/**
 * Only personalAccount gets the new currency; all other fields stay as they were.
 */
fun ForeignRequisitesForm.updateCurrency(newCurrency: Currency): ForeignRequisitesForm {
    return copy(
        personalAccount = personalAccount.setCurrency(newCurrency)
    )
}
