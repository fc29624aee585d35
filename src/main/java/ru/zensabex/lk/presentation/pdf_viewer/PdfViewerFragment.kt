/*
 * Shows a PDF inside a container activity, with the URI and title arriving as fragment arguments.
 * The view model built from that URI publishes a URI as state, and each value is opened with
 * PdfRenderer and handed to a pager adapter. The toolbar's extra action asks the view model to
 * share, which returns as a Share event.
 */
package ru.zensabex.lk.presentation.pdf_viewer

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import ru.zensabex.lk.R
import ru.zensabex.presentation.base.BaseFragment
import ru.zensabex.presentation.common.FragmentContainerActivity
import ru.zensabex.presentation.utils.FragmentFactory
import ru.zensabex.ui.utils.FragmentArgumentsDelegate
import ru.zensabex.ui.utils.addAllInsets
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar
import ru.zensabex.ui.utils.sharePdf
import ru.zensabex.ui.utils.viewBinding

class PdfViewerFragment : BaseFragment(R.layout.fragment_pdf_viewer) {

  private val binding: FragmentPdfViewerBinding by viewBinding(::FragmentPdfViewerBinding)
  /**
   * Set only through getIntent's factory; read before the view model is created.
   */
  private var uri: String by FragmentArgumentsDelegate()
  private var titleText: String by FragmentArgumentsDelegate()

  private val viewModel: PdfViewerViewModel by alfaViewModel {
    PdfViewerViewModel(Uri.parse(uri))
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    activity?.setLightStatusBar()
    activity?.setLightNavigationBar()
    binding.container.addAllInsets()

    binding.toolbar.backListener = {
      activity?.finish()
    }

    binding.toolbar.additionListener = { viewModel.onShareClick() }

    binding.toolbar.title = titleText

    observeBase(viewModel)
    // Each new URI replaces the pager adapter with one built on a freshly opened renderer.
    viewModel.state.observe(viewLifecycleOwner, Observer(::showPdf))
    viewModel.viewEvents.observe(viewLifecycleOwner, Observer(::processEvent))
  }

  /**
   * Returns null when the descriptor can't be opened or isn't a readable PDF. The descriptor is
   * closed if the renderer constructor throws; otherwise the renderer owns it.
   */
  private fun openRenderer(documentUri: Uri): PdfRenderer? {
    return try {
      val contentResolver = requireContext().contentResolver
      contentResolver.openFileDescriptor(documentUri, "r")
        ?.let { fd ->
          try {
            PdfRenderer(fd)
          } catch (e: Exception) {
            fd.close()
            throw e
          }
        }
    } catch (e: Exception) {
      Log.e("PdfViewerFragment", "OpenRenderer", e)
      null
    }
  }

  private fun processEvent(pdfViewerEvent: PdfViewerEvent) {
    when (pdfViewerEvent) {
      is PdfViewerEvent.Share -> {
        requireActivity().sharePdf(pdfViewerEvent.uri)
      }
    }
  }

  private fun showPdf(uri: Uri) {
    val displayMetrics = DisplayMetrics()
    // Throws if the context is not attached to a display.
    checkNotNull(requireContext().display).getMetrics(displayMetrics)

    val result = openRenderer(uri)
    if (result == null) {
      showErrorMessage(R.string.err_open_file)
    } else {
      // The adapter receives the screen height in pixels along with the renderer.
      val adapter = PdfAdapter(result, displayMetrics.heightPixels)
      binding.recycler.adapter = adapter
    }
  }

  companion object {

    fun start(context: Context, uri: String, titleText: String = "") {
      context.startActivity(getIntent(context, uri, titleText))
    }

    fun getIntent(context: Context, uri: String, titleText: String = ""): Intent {
      val factory = object : FragmentFactory {
        // The factory captures the arguments so the activity can create the fragment with them
        // already set.
        override fun createFragment(): Fragment = PdfViewerFragment().apply {
          this.uri = uri
          this.titleText = titleText
        }
      }
      return Intent(context, FragmentContainerActivity::class.java).apply {
        putExtra(FragmentFactory.FRAGMENT_FACTORY, factory)
        // Leaves orientation to the device rather than fixing it.
        putExtra("ARG_SCREEN_ORIENTATION", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
      }
    }
  }
}
