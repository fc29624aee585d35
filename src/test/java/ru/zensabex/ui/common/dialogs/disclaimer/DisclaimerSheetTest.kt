package ru.zensabex.ui.common.dialogs.disclaimer

import java.io.IOException
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent.get
import ru.zensabex.core.auth.Jwt
import ru.zensabex.core.auth.JwtAccountInfo
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.repository.AuthRepository
import ru.zensabex.core.domain.repository.DisclaimersRepository
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.domain.interactor.DisclaimersInteractor
import ru.zensabex.lk.waitUntil
import ru.zensabex.presentation.base.Notification

/** The disclaimers sheet, opened by id for a guest's token: where they can't be loaded, the guest is told so. */
class DisclaimerSheetTest : AppTest() {
    @Test
    fun theSheetShowsAnErrorWhenTheConnectionIsLost() {
        // no connection when the sheet asks for the guest's token
        val offline = object : AuthRepository by get<AuthRepository>(AuthRepository::class.java) {
            override suspend fun getAccessTokenByJwt(jwt: Jwt): JwtAccountInfo = throw IOException("no connection")
        }
        val sheet = DisclaimerViewModel(
            DisclaimerArgs.Id(DisclaimerId.Resident, Jwt("a.b.c", "guest", "secret", isTrusted = false)),
            DisclaimersInteractor(get(DisclaimersRepository::class.java), offline),
        )
        val shown = mutableListOf<Notification>().also { list -> sheet.notificationLiveData.observeForever { list += it } }
        waitUntil { shown.isNotEmpty() }
        assertTrue(shown.single() is Notification.ShowErrorMessage)
    }
}
