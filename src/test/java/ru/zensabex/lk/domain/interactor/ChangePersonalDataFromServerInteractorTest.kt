/*
 * Checks that ChangePersonalDataFromServerInteractor writes the server's email and address into
 * the registration forms stored in preferences, replacing the client's.
 */
package ru.zensabex.lk.domain.interactor

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.zensabex.core.domain.model.user.BadPersonalData
import ru.zensabex.core.domain.model.user.ShortInvestor
import ru.zensabex.data.pref.PreferencesHelper
import ru.zensabex.lk.data.repository.FormRepositoryImpl

/** Personal data the server holds replaces what the client typed, in the stored forms. */
@RunWith(RobolectricTestRunner::class)
class ChangePersonalDataFromServerInteractorTest {

    /**
     * Only email (the sixth argument) and address (the tenth) are set; every other field is null.
     */
    private fun investor(email: String, address: String) =
        ShortInvestor(null, null, null, null, null, email, null, null, null, address)

    @Test
    fun serverAddressAndEmailReplaceTheForms() {
        val forms = FormRepositoryImpl(PreferencesHelper.scopeReg(RuntimeEnvironment.getApplication()))
        val data = BadPersonalData(
            clientInfo = investor("old@mail.ru", "Россия, 101000, Москва, -, Москва, -, Тверская, 1, 2"),
            serverInfo = investor("new@mail.ru", "Россия, 190000, -, -, Санкт-Петербург, -, Невский, 5, 7"),
        )

        ChangePersonalDataFromServerInteractor(forms)(data)

        val address = forms.addressForm
        // The address is a comma-separated list: in the server's, field two is the zip, field five
        // the city and field eight the house, giving 190000, Санкт-Петербург and 5.
        assertEquals("190000", address.zipCode.value)
        assertEquals("Санкт-Петербург", address.city.value)
        assertEquals("5", address.house.value)
        assertEquals("new@mail.ru", forms.paymentForm.email.value)
    }
}
