// Stand-in for androidx.compose.animation:animation-graphics (Maven Central serves it only at 1.8+, whose compiled
// code calls Compose runtime members that the app's Compose 1.6 lacks): an animated-vector resource is shown as
// the vector drawable it animates, without the animation.
package androidx.compose.animation.graphics

@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
annotation class ExperimentalAnimationGraphicsApi
