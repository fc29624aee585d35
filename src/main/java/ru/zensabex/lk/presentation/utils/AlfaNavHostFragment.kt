/*
 * Navigation host fragment that registers a TrickyNavGraphNavigator carrying four before-navigate
 * hooks. It then loads the graph whose resource id create stored in its arguments. Instances
 * should come from create, which starts from the arguments NavHostFragment.create builds and adds
 * the graph id under this class's own key. With no id, or an id of 0, onCreate sets no graph.
 */
package ru.zensabex.lk.presentation.utils

import android.os.Bundle
import androidx.annotation.NavigationRes
import androidx.navigation.TrickyNavGraphNavigator
import androidx.navigation.fragment.NavHostFragment
import ru.zensabex.abaccount.presentation.navigation.ABAccountNavigationHook
import ru.zensabex.lk.presentation.core.navigation.CollectionPurchaseNavigationHook
import ru.zensabex.lk.presentation.core.navigation.PurchaseNavigationHook
import ru.zensabex.lk.risk_profile.presentation.hook.RiskProfileNavigationHook

class AlfaNavHostFragment : NavHostFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The navigator is added before setGraph, so the graph set below is built with this
        // navigator already in the provider.
        navController.navigatorProvider.apply {
            addNavigator(
                TrickyNavGraphNavigator(
                    this,
                    listOf<TrickyNavGraphNavigator.BeforeNavigateHook>(
                        PurchaseNavigationHook(),
                        RiskProfileNavigationHook(),
                        ABAccountNavigationHook(),
                        CollectionPurchaseNavigationHook()
                    )
                )
            )
        }
        val graphResId = arguments?.getInt(KEY_GRAPH_RES_ID) ?: 0
        if (graphResId != 0) {
            navController.setGraph(graphResId)
        }
    }

    companion object {

        fun create(
            @NavigationRes graphResId: Int
        ): NavHostFragment {
            val host = AlfaNavHostFragment()
            // Passing 0 keeps the base class from setting a graph itself, and the real id is
            // applied in onCreate.
            val initArguments = NavHostFragment.create(0).arguments ?: Bundle()
            initArguments.putInt(KEY_GRAPH_RES_ID, graphResId)
            host.arguments = initArguments
            return host
        }

        private const val KEY_GRAPH_RES_ID = "graphResId"
    }
}
