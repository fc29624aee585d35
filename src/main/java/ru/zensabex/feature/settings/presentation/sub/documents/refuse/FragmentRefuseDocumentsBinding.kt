/*
 * Looks up the views of the refuse-documents layout once from a given root view and exposes them
 * as typed properties for the fragment.
 */
package ru.zensabex.feature.settings.presentation.sub.documents.refuse

import android.view.View
import android.widget.Button
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import ru.zensabex.feature.settings.R
import ru.zensabex.ui.views.ToolbarView

internal class FragmentRefuseDocumentsBinding(rootView: View) {

   val fragmentRefuseDocumentsBg: ConstraintLayout = rootView.findViewById(R.id.fragment_refuse_documents_bg)

   /**
    * The root is used directly as the container, so the layout root must be a FrameLayout or this
    * cast throws ClassCastException.
    */
   val fragmentRefuseDocumentsContainer: FrameLayout = rootView as FrameLayout

   val fragmentRefuseDocumentsToolbar: ToolbarView = rootView.findViewById(R.id.fragment_refuse_documents_toolbar)

   val refuseDocumentsButton: Button = rootView.findViewById(R.id.refuse_documents_button)

   val refuseDocumentsRecycler: RecyclerView = rootView.findViewById(R.id.refuse_documents_recycler)
}
