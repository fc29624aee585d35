package ru.zensabex.lk.presentation.commission_detail

import kotlinx.coroutines.runBlocking
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.SpectreId
import ru.zensabex.feature.settings.SettingsTestKit
import ru.zensabex.lk.analytics.flow.CommissionFlow
import ru.zensabex.lk.buy.BuyTestEnv
import ru.zensabex.lk.data.InMemoryCallCacheStorage
import ru.zensabex.lk.data.network.Api
import ru.zensabex.lk.data.network.ContractApi
import ru.zensabex.lk.data.repository.ClientContractsRepositoryImpl
import ru.zensabex.lk.data.store.DeductionStoreImpl
import ru.zensabex.lk.domain.model.main.FeeType
import stubs.server.owned.OwnedProductsPart
import stubs.server.products.ProductsPart

/** Job 44: a DU contract's fee charge opens with what it came to and how. */
@RunWith(RobolectricTestRunner::class)
class CommissionDetailTest {
    private val products = ProductsPart()
    private val env = BuyTestEnv(listOf(OwnedProductsPart(products), products))
    private val contracts = ClientContractsRepositoryImpl(env.converter, env.api(Api::class.java), InMemoryCallCacheStorage,
        BuyTestEnv.MemoryStore(), env.api(ContractApi::class.java), DeductionStoreImpl())
    private val day = LocalDate(2026, 11, 30)

    private fun shown(spectreId: Long, type: FeeType): CommissionDetailState {
        val vm = CommissionDetailViewModel(CommissionDetailArgs(ContractId(301), SpectreId(spectreId), day, type), contracts,
            CommissionFlow(SettingsTestKit.Transport()))
        vm.viewState.observeForever { }
        BuyTestEnv.awaitMain { vm.viewState.value !is CommissionDetailState.Loading }
        return vm.viewState.value!!
    }

    @After
    fun tearDown() = env.close()

    @Test
    fun theManagementFeeIsAtLeastItsMinimumAndTheSuccessFeeIsTakenOnNewGainOnly() {
        val manage = shown(9001, FeeType.MFEE) as CommissionDetailState.Manage
        // 2% a year for 30 days on 150 000 is 246.58, under the 300 minimum
        assertEquals(150000.0, manage.fee.averageAsset.amount, 0.001)
        assertEquals(300.0, manage.fee.value.amount, 0.001)
        assertEquals(30 to 2.0, manage.fee.tariffs)

        val success = shown(9002, FeeType.SFEE) as CommissionDetailState.Success
        // 20% of the 15 000 earned above the previous high
        assertEquals(15000.0 to 3000.0, success.fee.gain.gain.amount to success.fee.value.amount)

        // a charge of another contract is not found
        assertTrue(runCatching { runBlocking { contracts.getManagerFee(302, 9001) } }.isFailure)
    }
}
