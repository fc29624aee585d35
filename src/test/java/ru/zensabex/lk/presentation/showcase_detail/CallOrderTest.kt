/*
 * Drives two journeys from a showcase deep link through the signed-in app, acting on each screen's
 * view model instead of tapping its views. The first test waits for the card's action to be
 * enabled, opens the manager screen and returns, then orders the call back and checks the
 * analytics event the stub server received. The second waits for a qualify block in the card's
 * state, opens the qualification info and follows its consultant button. Each step first asserts
 * which fragment is showing, so the calls must follow the navigation order.
 */
package ru.zensabex.lk.presentation.showcase_detail

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.presentation.consult_final.ConsultFinalFragment
import ru.zensabex.lk.presentation.product_manager.ProductManagerFragment
import ru.zensabex.lk.presentation.product_manager.ProductManagerViewModel
import ru.zensabex.lk.presentation.qualification.qual_info.QualInfoFragment
import ru.zensabex.lk.presentation.qualification.qual_info.QualInfoViewModel
import ru.zensabex.lk.presentation.showcase_detail.subviewmodels.ShowcaseDetailBlockState
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import stubs.server.analytics.EventServicePart

/**
 * From the bond fund's card the client meets its manager and orders a call back, which reaches the backend; a
 * qualified-only strategy's card tells a client who isn't qualified what the status takes, and offers a consultant.
 */
class CallOrderTest : AppTest() {
    @Test
    fun theCardShowsItsManagerAndOrdersACallBack() {
        val auth = signIn("ru.zensabex.lk://showcase?pid=101")
        val card = auth.showing<ShowcaseDetailFragment>().vm<ShowcaseDetailViewModel>()
        // The clicks below come only after the action state reports its button enabled.
        waitUntil(30_000) { card.actionViewState.value?.isActionEnabled == true }

        card.onManagerClick(ProductId.fund(FundId(7)))
        val manager = auth.showing<ProductManagerFragment>().vm<ProductManagerViewModel>()
        waitUntil { manager.viewState.value != null }
        assertEquals("Петров Пётр", manager.viewState.value!!.manager.name)
        // Going back returns to the same card, so its view model is reused for the next click.
        auth.onBackPressedDispatcher.onBackPressed()

        card.onAdditionalActionClick()
        auth.showing<ShowcaseCallOrderFragment>()
        // single fails if the event arrived zero times or more than once, so the call order must
        // be sent exactly once.
        val asked = part<EventServicePart>().received.single { it.name == "af_showcase_detail_call_order" }
        assertEquals("7" to "Фонд облигаций", asked.body["af_product_id"] to asked.body["af_product_name"])
    }

    @Test
    fun aQualifiedOnlyStrategysCardExplainsTheStatusAndOffersAConsultant() {
        val auth = signIn("ru.zensabex.lk://showcase?pid=107")
        val card = auth.showing<ShowcaseDetailFragment>().vm<ShowcaseDetailViewModel>()
        // Both conditions are needed: an action state, and a QualifyState block among the first
        // element of state, which the banner click relies on.
        waitUntil(30_000) { card.actionViewState.value != null && card.state.value?.first?.any { it is ShowcaseDetailBlockState.QualifyState } == true }

        card.onQualifyBannerClick()
        val info = auth.showing<QualInfoFragment>().vm<QualInfoViewModel>()
        waitUntil { info.viewState.value != null }
        // Inside run, this.info is the view state's field, because the local name info already
        // holds the view model.
        assertEquals("Дивидендная" to "Стратегия для квалифицированных инвесторов", info.viewState.value!!.run { productName to this.info.title })
        info.onConsultantClick()
        auth.showing<ConsultFinalFragment>()
    }
}
