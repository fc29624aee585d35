// Stand-in for androidx.compose.animation:animation-graphics (see ExperimentalAnimationGraphicsApi's file):
// reads the vector that an <animated-vector>'s android:drawable names, and paints it without the animation.
package androidx.compose.animation.graphics.res

import androidx.annotation.DrawableRes
import androidx.compose.animation.graphics.vector.AnimatedImageVector
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import org.xmlpull.v1.XmlPullParser

@Composable
fun AnimatedImageVector.Companion.animatedVectorResource(@DrawableRes id: Int): AnimatedImageVector {
    val resources = LocalContext.current.resources
    val drawable = remember(id) {
        resources.getXml(id).use { parser ->
            while (parser.next() != XmlPullParser.START_TAG) Unit
            parser.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "drawable", 0)
        }
    }
    return AnimatedImageVector(ImageVector.vectorResource(drawable))
}

/** The vector as it stands; [atEnd] would pick the animation's direction, which this stand-in does not play. */
@Composable
fun rememberAnimatedVectorPainter(animatedImageVector: AnimatedImageVector, atEnd: Boolean): Painter =
    rememberVectorPainter(animatedImageVector.imageVector)
