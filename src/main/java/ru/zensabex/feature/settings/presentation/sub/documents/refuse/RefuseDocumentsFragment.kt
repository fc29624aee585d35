/*
 * Shows a list of document bundles with a refuse button inside a generic container activity and
 * returns a SignDocumentResult to the launching screen. Contract stores a
 * RefuseDocumentsFragmentFactory holding the bundles in the intent for FragmentContainerActivity,
 * and the factory assigns bundles on a new fragment. The bundles feed both the list adapter and
 * the view model. When the view model emits Close, the fragment sets RESULT_OK with the result and
 * finishes the activity, and parseResult reads it back.
 */
package ru.zensabex.feature.settings.presentation.sub.documents.refuse

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.result.contract.ActivityResultContract
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import ru.zensabex.core.domain.model.document.SignDocumentResult
import ru.zensabex.data.documents.domain.model.document.DocumentBundle
import ru.zensabex.feature.settings.R
import ru.zensabex.presentation.base.BaseFragment
import ru.zensabex.presentation.common.FragmentContainerActivity
import ru.zensabex.presentation.utils.FragmentFactory
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.FragmentArgumentsDelegate
import ru.zensabex.ui.utils.addBottomInset
import ru.zensabex.ui.utils.addTopInset
import ru.zensabex.ui.utils.setDarkNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar
import ru.zensabex.ui.utils.viewBinding

/**
 * Key shared by setResult when writing and parseResult when reading.
 */
private const val EXTRA_RESULT = "result"

class RefuseDocumentsFragment : BaseFragment(R.layout.fragment_refuse_documents) {

   /**
    * Built lazily, so bundles must be set before first access; the factory lambda runs only when
    * the provider has no existing instance for this fragment.
    */
   private val viewModel by lazy {
      ViewModelProvider(
            this,
            BaseViewModelFactory {
               RefuseDocumentsViewModel(bundles)
            }
      ).get(RefuseDocumentsViewModel::class.java)
   }

   private val binding by viewBinding { FragmentRefuseDocumentsBinding(it) }

   private val documentsAdapter = SimpleDocumentsAdapter()

   internal var bundles: List<DocumentBundle> by FragmentArgumentsDelegate()

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)

      // Finishing here sets no result, so the code stays canceled and parseResult returns null.
      binding.fragmentRefuseDocumentsToolbar.backListener = {
         activity?.finish()
      }

      binding.refuseDocumentsButton.setOnClickListener {
         viewModel.onRefuseClicked()
      }

      binding.refuseDocumentsRecycler.run {
         layoutManager = LinearLayoutManager(context)
         adapter = documentsAdapter
      }

      observeBase(viewModel)
      // Observing with the view lifecycle drops this observer when the view is destroyed.
      viewModel.viewEvents.observe(viewLifecycleOwner, ::processEvent)
      // The list is filled straight from the arguments, not from the view model.
      showDocuments(bundles)
   }

   @Deprecated("Deprecated in Java")
   override fun onActivityCreated(savedInstanceState: Bundle?) {
      // Insets and bar colors are applied once the host activity exists: top inset on the root
      // container, bottom inset on the background.
      super.onActivityCreated(savedInstanceState)

      binding.fragmentRefuseDocumentsContainer.addTopInset()
      binding.fragmentRefuseDocumentsBg.addBottomInset()

      activity?.setLightStatusBar()
      activity?.setDarkNavigationBar()
   }

   private fun processEvent(event: RefuseDocumentsEvent) {
      when (event) {
         is RefuseDocumentsEvent.Close -> setResult(event.result)
      }
   }

   private fun showDocuments(documents: List<DocumentBundle>) {
      documentsAdapter.setData(documents)
   }

   private fun setResult(result: SignDocumentResult) {
      // If the fragment is detached, nothing is set; inside run, the two-argument setResult and
      // finish resolve to the activity, not this fragment's method.
      activity?.run {
         val intent = Intent()
         intent.putExtra(EXTRA_RESULT, result)
         setResult(Activity.RESULT_OK, intent)
         finish()
      }
   }

   class Contract : ActivityResultContract<List<DocumentBundle>, SignDocumentResult?>() {
      override fun createIntent(context: Context, input: List<DocumentBundle>): Intent {
         return Intent(context, FragmentContainerActivity::class.java).apply {
            putExtra(FragmentFactory.FRAGMENT_FACTORY, RefuseDocumentsFragmentFactory(input))
         }
      }

      /**
       * Any non-OK code gives null; an OK result with a missing or mistyped extra also gives null
       * via the safe cast.
       */
      override fun parseResult(resultCode: Int, intent: Intent?): SignDocumentResult? {
         if (resultCode != Activity.RESULT_OK) {
            return null
         }
         return (intent?.getSerializableExtra(EXTRA_RESULT) as? SignDocumentResult)
      }
   }
}
