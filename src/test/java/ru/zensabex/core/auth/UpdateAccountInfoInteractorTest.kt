/*
 * Checks how an account is stored after sign-in and after token renewal, using in-memory fakes in
 * place of the real account holder and credential storage. Accounts keeps the current account in a
 * plain property. StoredCredentials keeps one refresh token, which starts as "old", so each test
 * can read back exactly what the interactors wrote. UpdateAccountInfoInteractor is built over both
 * fakes. The last test also passes it into UpdateClientTokenInteractor, which must ask the
 * repository with the held account's refresh token and hand the returned account on to it.
 */
package ru.zensabex.core.auth

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

import ru.zensabex.core.domain.model.user.EmailVerificationStatus
import ru.zensabex.core.domain.model.user.Investor
import ru.zensabex.core.domain.model.user.PublicOfficial
import ru.zensabex.core.domain.repository.AuthCredentialRepository
import ru.zensabex.core.domain.repository.AuthRepository
import ru.zensabex.core.domain.repository.BiometricState
import ru.zensabex.core.domain.value_object.Login
import ru.zensabex.core.domain.value_object.MobilePhone

class UpdateAccountInfoInteractorTest {

    /**
     * Acts as both the reader and the writer of the current account; clearAccount resets it to
     * ExpiredStubAccountInfo, the same value a fresh instance starts with.
     */
    private class Accounts(override var account: AccountInfo = ExpiredStubAccountInfo) : AccountProvider, AccountProviderSetter {
        override fun clearAccount() {
            account = ExpiredStubAccountInfo
        }
    }

    private class StoredCredentials : AuthCredentialRepository {
        /**
         * Starts non-null so a test can tell a token left untouched ("old") apart from one that
         * was overwritten or cleared.
         */
        var stored: String? = "old"
        override fun getRefreshToken() = stored
        override fun setRefreshToken(token: String?) {
            stored = token
        }
        /**
         * These remaining members give fixed answers; the tests assert only on the refresh token.
         */
        override fun checkPin(pin: String) = false
        override fun clearRemoveSimpleAuthCredentials() = Unit
        override fun getBiometricState() = BiometricState.values().first()
        override fun isFingerprintConfirmed() = false
        override fun isPincodeAuthAvailable() = false
        override fun savePin(pin: String) = Unit
        override fun savePinAuth(pin: String, token: String) = Unit
        override fun setFingerprintConfirmed(value: Boolean) = Unit
    }

    /**
     * Builds a full signed-in account whose access token is derived from its refresh token, so
     * "r2" gives "access-r2". This lets the renewal test see which account was installed.
     */
    private fun signedIn(refresh: String) = AuthAccountInfo(
        refreshToken = RefreshToken(refresh),
        investor = Investor(
            "Ivan", null, "Petrov", null, null, null, "Ivan Petrov", PublicOfficial.OTHER, null, null,
            false, null, null, null, null, false, EmailVerificationStatus.CONFIRMED, true,
        ),
        login = null,
        accessToken = AccessToken("access-$refresh"),
        investorId = "42",
        scopes = emptyList(),
        authorities = emptyList(),
    )

    @Test
    fun signedInAccount_isSetAndItsRefreshTokenStored() {
        val accounts = Accounts()
        val credentials = StoredCredentials()
        val account = signedIn("r1")

        // The interactor is invoked as a function on the account.
        UpdateAccountInfoInteractor(accounts, credentials)(account)

        assertSame(account, accounts.account)
        assertEquals("r1", credentials.stored)
    }

    @Test
    fun guestAccount_leavesTheStoredRefreshToken() {
        val accounts = Accounts()
        val credentials = StoredCredentials()
        // Carries only an access token; the test expects the stored "old" refresh token to
        // survive, unlike in the signed-in case.
        val guest = AccountInfo(AccessToken("guest"))

        UpdateAccountInfoInteractor(accounts, credentials)(guest)

        assertSame(guest, accounts.account)
        assertEquals("old", credentials.stored)
    }

    @Test
    fun clientToken_isRenewedByTheCurrentRefreshToken() = runBlocking {
        val accounts = Accounts(signedIn("r1"))
        val credentials = StoredCredentials()
        val asked = mutableListOf<String>()
        val auth = object : AuthRepository {
            // Records each token it is asked with, so the test can check that renewal used "r1",
            // the refresh token of the account already held.
            override suspend fun getAccountByRefreshToken(token: String, isPinAuth: Boolean): AuthAccountInfo {
                asked += token
                return signedIn("r2")
            }
            // The other calls throw, so reaching any of them fails the test.
            override suspend fun getAccessTokenByJwt(jwt: Jwt) = error("not used")
            override suspend fun getAccountByLogin(login: Login, password: String, code: String?) = error("not used")
            override suspend fun getAccountByPhone(phone: MobilePhone, password: String, code: String?) = error("not used")
            override suspend fun getUnauthAccessToken() = error("not used")
        }

        // Renewal goes through the same UpdateAccountInfoInteractor, so the new account's access
        // token lands in accounts and its refresh token "r2" replaces the stored one.
        UpdateClientTokenInteractor(auth, UpdateAccountInfoInteractor(accounts, credentials), accounts)()

        assertEquals(listOf("r1"), asked)
        assertEquals(AccessToken("access-r2"), accounts.accessToken)
        assertEquals("r2", credentials.stored)
    }
}
