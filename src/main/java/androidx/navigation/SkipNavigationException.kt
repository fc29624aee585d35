/*
 * Thrown by a before-navigate hook to cancel entering a nav graph.
 */
package androidx.navigation

class SkipNavigationException : Exception()
