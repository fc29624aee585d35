/*
 * Replaces the stock graph navigator so that, before a graph is entered, a list of hooks can
 * redirect it to another start destination or cancel it. The list-based navigate walks the entries
 * and, for each graph entry, calls the single-graph navigate. That method asks the hooks in order,
 * resolves the chosen child and hands a new back stack entry to that child's own navigator.
 */
package androidx.navigation

import android.os.Bundle

@Navigator.Name("navigation")
class TrickyNavGraphNavigator(
    private val mNavigatorProvider: NavigatorProvider,
    private val hooks: List<BeforeNavigateHook>,
) : NavGraphNavigator(
    mNavigatorProvider
) {
    /**
     * Called before navigating into a graph. Returns another start destination id with its
     * arguments, or null to keep the graph's own start destination. Throwing
     * [SkipNavigationException] cancels the navigation.
     */
    interface BeforeNavigateHook {
        @Throws(SkipNavigationException::class)
        fun onBeforeNavigate(destination: NavGraph, args: Bundle?): Pair<Int, Bundle?>?
    }

    override fun navigate(
        entries: List<NavBackStackEntry>,
        navOptions: NavOptions?,
        navigatorExtras: Navigator.Extras?
    ) {
        for (entry in entries) {
            // Entries whose destination is not a graph are skipped without error.
            val destination = entry.destination as? NavGraph ?: continue
            navigate(destination, entry.arguments, navOptions, navigatorExtras)
        }
    }

    override fun navigate(
        destination: NavGraph,
        args: Bundle?,
        navOptions: NavOptions?,
        navigatorExtras: Navigator.Extras?
    ): NavDestination? {
        // The first hook to return non-null wins; if every hook returns null, the graph's own
        // start destination is used with the caller's args unchanged.
        val (startDestNodeId, startDestArgs) = try {
            getStartDest(destination, args)
                ?: Pair(destination.startDestinationId, args)
        } catch (_: SkipNavigationException) {
            // A cancelled navigation returns null before any back stack entry is created.
            return null
        }

        // Lookup does not fall back to parent graphs, so a hook's id must name a direct child of
        // this graph or this throws.
        val startDest = destination.findNode(startDestNodeId, false)
            ?: throw IllegalArgumentException("navigation destination $startDestNodeId is not a direct child of this NavGraph")

        val navigator = mNavigatorProvider.getNavigator<Navigator<NavDestination>>(
            startDest.navigatorName
        )
        // Defaults declared on the start destination are merged into its args before the entry is
        // created.
        navigator.navigate(
            listOf(
                state.createBackStackEntry(
                    startDest,
                    startDest.addInDefaultArgs(startDestArgs)
                )
            ),
            navOptions, navigatorExtras
        )
        return startDest
    }

    @Throws(SkipNavigationException::class)
    private fun getStartDest(destination: NavGraph, args: Bundle?): Pair<Int, Bundle?>? {
        for (hook in hooks) {
            // Later hooks are not called once one returns non-null. A SkipNavigationException from
            // any hook ends the loop and propagates to navigate.
            hook.onBeforeNavigate(destination, args)?.let { return it }
        }
        return null
    }
}
