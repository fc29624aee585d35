package ru.zensabex.lk.presentation.agreement

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.zensabex.lk.AppTest
import stubs.server.security.SecurityPart

/**
 * The seeded client ivanov.ii hasn't signed the electronic-documents agreement; after the new PIN the app
 * shows it, the client accepts it with the SMS code, and the server holds it signed.
 */
class AgreementTest : AppTest() {
    @Test
    fun aClientWhoHasNotSignedTheAgreementSignsItWithTheCode() {
        assertFalse(part<SecurityPart>().accepted("ivanov.ii", "edf"))
        signIn()
        assertTrue(part<SecurityPart>().accepted("ivanov.ii", "edf"))
    }
}
