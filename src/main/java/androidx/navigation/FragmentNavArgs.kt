package androidx.navigation

import androidx.fragment.app.Fragment

/**
 * Fragment form of navArgs, in the same package as the Activity form so one import finds both.
 * The arguments are read from the fragment's bundle on first access.
 */
inline fun <reified Args : NavArgs> Fragment.navArgs(): NavArgsLazy<Args> = NavArgsLazy(Args::class) {
    arguments ?: throw IllegalStateException("Fragment $this has null arguments")
}
