// Stand-in for androidx.compose.animation:animation-graphics (see ExperimentalAnimationGraphicsApi's file):
// an animated vector holds the vector that its animated-vector resource names.
package androidx.compose.animation.graphics.vector

import androidx.compose.ui.graphics.vector.ImageVector

class AnimatedImageVector(val imageVector: ImageVector) {
    companion object
}
