/*
 * Hand-written view binding that looks up every view of the camera layout by id once, when it is
 * built from the fragment's root view.
 */
package ru.zensabex.passport_scanner.camera

import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import ru.zensabex.passport_scanner.R

/**
 * Each property is non-null, so building this fails if an id is missing from the given view tree.
 */
internal class FragmentCameraBinding(rootView: View) {
    val skipView: TextView = rootView.findViewById(R.id.skipView)
    val container: LinearLayout = rootView.findViewById(R.id.container)
    val surfaceView: SurfaceView = rootView.findViewById(R.id.surfaceView)
    val ivPassportScanner: ImageView = rootView.findViewById(R.id.iv_passport_scanner)
    val tvAlert: TextView = rootView.findViewById(R.id.tvAlert)
    val ivLight: ImageView = rootView.findViewById(R.id.ivLight)
    val ivGallery: ImageView = rootView.findViewById(R.id.ivGallery)
    val tvClose: ImageView = rootView.findViewById(R.id.tvClose)
}
