/*
 * Keeps one shared composable lambda that hands an IpoCompany to RenderCompany.
 */
package ru.zensabex.ipo.presentation.about.views

import androidx.compose.runtime.Composable
import ru.zensabex.ipo.domain.model.IpoCompany

object ComposableSingletonsRenderIpoAboutOldCompanies {
    /**
     * Created once with the object, so every reader gets the same lambda instance.
     */
    internal val renderCompany: @Composable (IpoCompany) -> Unit = { company: IpoCompany ->
        RenderCompany(company)
    }
}
