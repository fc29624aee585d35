/*
 * Carries the document bundles in the launch intent and builds a RefuseDocumentsFragment with
 * those bundles assigned before returning it.
 */
package ru.zensabex.feature.settings.presentation.sub.documents.refuse

import androidx.fragment.app.Fragment

import ru.zensabex.data.documents.domain.model.document.DocumentBundle
import ru.zensabex.presentation.utils.FragmentFactory

internal class RefuseDocumentsFragmentFactory(private val input: List<DocumentBundle>) : FragmentFactory {

   override fun createFragment(): Fragment {
      return RefuseDocumentsFragment().also {
         it.bundles = input
      }
   }
}
