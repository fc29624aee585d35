/*
 * Follows the IIS path from the new-IIS link. The info screen resolves the client's contract, and
 * its top-up opens the product screen. From its deduction block the test opens the news and comes
 * back, then goes to the document deduction year picker. There it checks the Compose title for
 * clipping and downloads the archive for the picked year. Each step drives a view model directly
 * and waits on its LiveData, since every load is asynchronous.
 */
package ru.zensabex.lk.presentation.iis_info

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.composeNodes
import ru.zensabex.lk.presentation.deduction.DeductionPickYearFragment
import ru.zensabex.lk.presentation.deduction.DeductionPickYearViewModel
import ru.zensabex.lk.presentation.details.ClientProductDetailViewActionV3.Deduction
import ru.zensabex.lk.presentation.details.ClientProductDetailViewModelV3
import ru.zensabex.lk.presentation.details.ProductDetailFragment
import ru.zensabex.lk.presentation.details.destination
import ru.zensabex.lk.presentation.details.shownProduct
import ru.zensabex.lk.presentation.iis_documents.other.IisNewsFragment
import ru.zensabex.lk.presentation.iis_documents.other.IisNewsFragmentArgs
import ru.zensabex.lk.saveScreen
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil

/**
 * The new-IIS information from its link offers to top up the client's IIS, whose screen then gives its news
 * and the documents for a deduction by documents: one archive for the years picked.
 */
class IisInfoTest : AppTest() {
    @Test
    fun theInformationLeadsToTheIisAndItsDeductionDocuments() {
        val auth = signIn("ru.zensabex.lk://iisNewType?withButton=true")
        val info = auth.showing<IisInfoFragment>().vm<IisInfoViewModel>()
        waitUntil { info.viewState.value != null }
        // The info screen must resolve contract 303 as the client's IIS before its button is used.
        assertEquals(ContractId(303), info.viewState.value!!.product!!.id)
        auth.saveScreen("iis-info")

        info.onReplenishIisClick()
        // shownProduct waits for the product screen's data and closes the autopayment offer if it
        // comes, so the actions below reach this screen.
        val iis = shownProduct(auth).vm<ClientProductDetailViewModelV3>()
        // Both deduction actions below need the deduction state loaded first.
        waitUntil { iis.detailsDeductionViewState.value?.deduction != null }
        // the IIS's news first
        iis.action(Deduction.OnDeductionInfoClicked)
        val news = auth.showing<IisNewsFragment>()
        // The news list is passed through the navigation arguments, so it is read from the
        // fragment's bundle rather than from its views.
        assertEquals(listOf("Продуктовая идея: ИИС"), IisNewsFragmentArgs.fromBundle(news.requireArguments()).args.news.map { it.name })
        auth.onBackPressedDispatcher.onBackPressed()
        // Back returns to the same product screen and view model, and it must be resumed again
        // before it takes the next action.
        waitUntil { (auth.destination() as? ProductDetailFragment)?.isResumed == true }
        iis.action(Deduction.DocumentsDeductionPicked)
        val screen = auth.showing<DeductionPickYearFragment>()
        // the title shown whole, on as many lines as it takes, none cut off by the bar
        fun titles() = screen.requireView().composeNodes(merged = false)
            .filter { it.config.getOrNull(SemanticsProperties.TestTag) == "Nav_Bar_Title" }
            .mapNotNull { node -> mutableListOf<TextLayoutResult>().also { node.config[SemanticsActions.GetTextLayoutResult].action!!(it) }.singleOrNull() }
            .map { it.layoutInput.text.text to it.didOverflowHeight }.distinct()
        // titles() reads unmerged nodes tagged Nav_Bar_Title and asks each for its text layout;
        // didOverflowHeight is true if the text was cut vertically. Saving inside the wait
        // re-captures the screen on each poll, so the saved image matches the check that passed.
        waitUntil { auth.saveScreen("iis-documents"); titles() == listOf("Документы для вычета" to false) }
        val years = screen.vm<DeductionPickYearViewModel>()
        // The view state itself is expected at once, while its deduction part arrives later.
        waitUntil { years.viewState.value!!.deduction != null }
        // only 2024 offers a deduction by documents
        assertEquals(listOf(2024), years.viewState.value!!.deduction!!.deductionYears.map { it.year })
        // The download produces one file for all picked years; its uri is set on the view state
        // when it is ready.
        years.onSelectedYearsDownload(listOf(2024))
        waitUntil { years.viewState.value!!.uri != null }
        assertEquals("iis_documents_2024.zip", years.viewState.value!!.uri!!.lastPathSegment)
    }
}
