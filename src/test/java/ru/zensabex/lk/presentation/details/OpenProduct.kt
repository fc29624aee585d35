package ru.zensabex.lk.presentation.details

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.lk.R
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.presentation.containers.auth.AuthActivity
import ru.zensabex.lk.presentation.main.MainAction
import ru.zensabex.lk.presentation.main.MainFragment
import ru.zensabex.lk.presentation.main.MainViewModel
import ru.zensabex.lk.presentation.main.view.states.ClientPortfolioState
import ru.zensabex.lk.presentation.operations_final.FinalScreenAutopaymentBottomSheet
import ru.zensabex.lk.runLooperFor
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import ru.zensabex.presentation.base.bottom.SimpleBottomSheet

/**
 * Taps the client's fund or contract [id] on the main tab and returns its screen once loaded, with the autopayment
 * offer closed that a product taking autopayments opens over it the first time.
 */
fun AppTest.openProduct(auth: AuthActivity, id: SpecProductId): ProductDetailFragment {
    waitUntil { auth.destination().let { it is MainFragment && it.isResumed } }
    val main = auth.destination() as MainFragment
    val portfolio = main.vm<MainViewModel>().userPortfolioState
    waitUntil(30_000) { portfolio.value is ClientPortfolioState.Show }
    val dashboard = (portfolio.value as ClientPortfolioState.Show).dashboard
    main.vm<MainViewModel>().action(MainAction.Dashboard.OnProductClicked(
        (dashboard.funds.funds + dashboard.contracts.contracts).first { it.specProductId == id }))
    return shownProduct(auth)
}

/** The product screen the app opened, once its data is there, with the autopayment offer closed if it came. */
fun AppTest.shownProduct(auth: AuthActivity): ProductDetailFragment {
    waitUntil(30_000) { (auth.destination() as? ProductDetailFragment)?.isResumed == true }
    val details = auth.destination() as ProductDetailFragment
    waitUntil(30_000) { details.vm<ClientProductDetailViewModelV3>().otherViewState.value != null }
    runCatching { auth.showing<FinalScreenAutopaymentBottomSheet>(3_000) }.getOrNull()?.dismiss()
    return details
}

/** Closes the main tab's pop-up message where it came over a later screen: it would take the next back press. */
fun AppTest.closePopUp(auth: AuthActivity) {
    auth.supportFragmentManager.fragments.filterIsInstance<SimpleBottomSheet>().forEach { it.dismiss() }
    runLooperFor(1_000)
}

/** The screen the signed-in zone's navigation is at: not a sheet over it, nor one just left that is still going. */
fun AuthActivity.destination(): Fragment? =
    (supportFragmentManager.findFragmentById(R.id.auth_host_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment
