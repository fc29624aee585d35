/*
 * Events the IIS info view model posts for its screen to open a product detail, a product showcase
 * or a PDF.
 */
package ru.zensabex.lk.presentation.iis_info

import android.net.Uri
import ru.zensabex.lk.navigation.args.ClientProductDetailArgs
import ru.zensabex.lk.navigation.args.ShowcaseAllProductsArgs

sealed class IisInfoViewEvent {
    class ShowProductDetail(val args: ClientProductDetailArgs) : IisInfoViewEvent()

    class ShowAllProduct(val args: ShowcaseAllProductsArgs) : IisInfoViewEvent()

    class ShowPdf(val url: Uri) : IisInfoViewEvent()
}
