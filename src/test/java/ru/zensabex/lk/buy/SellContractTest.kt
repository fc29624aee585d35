package ru.zensabex.lk.buy

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zensabex.core.domain.model.WithdrawalType
import ru.zensabex.core.domain.model.client_operations.ContractSource
import ru.zensabex.core.domain.model.client_operations.SaleAccountParams
import ru.zensabex.core.domain.model.client_operations.SaleDestination
import ru.zensabex.core.domain.model.client_operations.SaleInputParams
import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.model.product.StrategyId
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.network.ApiError
import ru.zensabex.lk.sell_product.data.network.SellFundCdnApi
import ru.zensabex.lk.sell_product.data.network.SellProductApi
import ru.zensabex.lk.sell_product.data.repository.SaleRepositoryImpl
import stubs.server.products.ProductsPart

/** Job 49: withdrawing from a DU contract (part or all) and selling fund units, within what the client holds. */
@RunWith(RobolectricTestRunner::class)
class SellContractTest {
    private val products = ProductsPart()
    private val env = BuyTestEnv(listOf(products))
    private val api = env.api(SellProductApi::class.java)
    private val cdn = env.api(SellFundCdnApi::class.java)
    private fun sales() = SaleRepositoryImpl(api, BuyTestEnv.MemoryStore(), env.converter, cdn)

    private val payout = SaleDestination("1", "40817810800001234567", "044525593", "Северный банк", "30101810200000000593", "Иванов Иван")
    private val contract = ShortClientProduct(ProductId.strategy(StrategyId(11)), SpecProductId.contract(ContractId(301)),
        EnlargedType.DuUsual(true, null), "Стратегия роста", null)

    private fun source(type: WithdrawalType, amount: Double) =
        ContractSource(contract, Money(amount), type, 3, "Нужны деньги", null, null)

    @After
    fun tearDown() = env.close()

    @Test
    fun aPartWithdrawalKeepsTheMinimumRestAndAFullOneEmptiesTheContract() = runBlocking {
        val options = sales().getContractSaleOptions(301)
        assertTrue(options.partOption!!.isAllowed)
        assertEquals(140000.0, options.partOption!!.maxAmount!!.amount, 0.001)

        val tooMuch = runCatching { sales().saleContract(payout, source(WithdrawalType.PART, 145000.0), "sig") }
        assertTrue(tooMuch.exceptionOrNull() is ApiError)

        sales().saleContract(payout, source(WithdrawalType.PART, 40000.0), "sig")
        assertEquals(110000.0, sales().getContractSaleOptions(301).fullOption!!.maxAmount!!.amount, 0.001)

        sales().saleContract(payout, source(WithdrawalType.ALL, 110000.0), "sig")
        assertFalse(sales().getContractSaleOptions(301).fullOption!!.isAllowed)
    }

    @Test
    fun aPledgedContractCannotBeWithdrawnAndFundUnitsSellOnlyUpToThoseHeld() = runBlocking {
        val pledged = sales().getContractSaleOptions(302)
        assertFalse(pledged.fullOption!!.isAllowed)
        assertEquals("Договор в залоге", pledged.fullOption!!.stateDescription)

        val fund = SaleAccountParams(ShortClientProduct(ProductId.fund(FundId(7)), SpecProductId.fund(FundId(7)),
            EnlargedType.Opif, "Фонд облигаций", null), "A-7001")
        fun units(count: Double) = SaleInputParams(Money(count * 1500), count, Money(0.0), Money(0.0), "Нужны деньги", WithdrawalType.PART)

        assertTrue(runCatching { sales().salePif(payout, units(130.0), fund, "sig") }.exceptionOrNull() is ApiError)
        sales().salePif(payout, units(20.5), fund, "sig")
        assertEquals(100.0, products.funds.first { it.id == 7L }.shares, 0.0001)
    }
}
