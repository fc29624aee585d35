/*
 * Shows a bottom sheet that explains payment commissions. Three fixed rows summarise the increment
 * tariffs as percentages with amount limits. A list shows each product's commission with a logo
 * loaded by Coil. The factory new stores both lists in delegated properties, and onViewCreated
 * reads them back, fills the texts and binds the list through ItemsAdapter.
 */
package ru.zensabex.lk.presentation.payment.dialogs

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation

import java.util.Locale

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.AlfaFormatterContext
import ru.zensabex.core.domain.model.payment.CommissionProduct
import ru.zensabex.core.domain.model.payment.IncrementTariff
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.ui.common.bottom_sheet.BaseBottomSheetOld
import ru.zensabex.ui.compose.utils.coil.EndCropTransformation
import ru.zensabex.ui.recycler.ItemsAdapter
import ru.zensabex.ui.utils.FragmentArgumentsDelegate
import ru.zensabex.ui.utils.addBottomInset
import ru.zensabex.ui.utils.asDpToPx
import ru.zensabex.ui.views.rounded.RoundedFrameLayout

class CommissionBottomSheet : BaseBottomSheetOld(R.layout.bottom_commission) {
  /**
   * The first entry feeds the top row and the last feeds the bottom row, so an empty list shows 0%
   * and a zero amount everywhere.
   */
  private var incrementCommission: List<IncrementTariff> by FragmentArgumentsDelegate()

  private var productList: List<CommissionProduct> by FragmentArgumentsDelegate()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    view.addBottomInset()

    val rvProduct: RecyclerView = view.findViewById(R.id.rvProduct)

    val tvAdditionalDescription: TextView = view.findViewById(R.id.tvAdditionalDescription)
    val tvDescription: TextView = view.findViewById(R.id.tvDescription)
    val tvMaxAmount: TextView = view.findViewById(R.id.tvMaxAmount)
    val tvMaxCommission: TextView = view.findViewById(R.id.tvMaxCommission)
    val tvMidAmount: TextView = view.findViewById(R.id.tvMidAmount)
    val tvMidCommission: TextView = view.findViewById(R.id.tvMidCommission)
    val tvMinAmount: TextView = view.findViewById(R.id.tvMinAmount)
    val tvMinCommission: TextView = view.findViewById(R.id.tvMinCommission)
    val tvSubtitle: TextView = view.findViewById(R.id.tvSubtitle)

    view.findViewById<TextView>(R.id.tvTitle).text = LL.client_offer_commission_title
    tvSubtitle.text = LL.client_offer_commission_subtitle
    tvDescription.text = LL.client_offer_commission_description
    tvAdditionalDescription.text = LL.client_offer_commission_additional_information

    // Pairs the first tariff's percent with its maxApplicableAmount; when the list is empty both
    // are null and formatCommission falls back to 0.0.
    val maxCommission = formatCommission(
      incrementCommission.firstOrNull()?.commissionValue,
      incrementCommission.firstOrNull()?.maxApplicableAmount
    )
    // The second tariff, or the last one when there are fewer than two
    val midCommission = incrementCommission.getOrElse(1) { incrementCommission.lastOrNull() }?.commissionValue ?: 0.0
    // Pairs the last tariff's percent with its minApplicableAmount; with a single tariff this is
    // the same entry as maxCommission.
    val minCommission = formatCommission(
      incrementCommission.lastOrNull()?.commissionValue,
      incrementCommission.lastOrNull()?.minApplicableAmount
    )
    tvMaxCommission.text = maxCommission.first
    // Amount captions use the second element of each pair: the first tariff's upper bound, then
    // the last tariff's lower bound twice, prefixed by R.string.before and then by R.string.from.
    tvMinAmount.text = formatCommissionText(maxCommission.second)
    // With tariffs at 5, 3 and 1 percent the rows read 5, 3 and 1; with five tariffs the middle
    // row still shows the second one.
    tvMidCommission.text =
      AlfaFormatter.percent(midCommission)
    tvMidAmount.text = formatCommissionText(minCommission.second)
    tvMinCommission.text = minCommission.first
    tvMaxAmount.text = formatCommissionText(minCommission.second, true)

    rvProduct.adapter = ItemsAdapter<CommissionProduct>(R.layout.item_commission_product, productList) { root, item ->
      val logo: ImageView = root.findViewById(R.id.ivProductLogo)
      val logoContainer: RoundedFrameLayout = root.findViewById(R.id.ivProductLogoContainer)
      val commission: TextView = root.findViewById(R.id.tvCommission)
      val productName: TextView = root.findViewById(R.id.tvProductName)

      // The container keeps its layout background when the image or its colour is null.
      item.image?.color?.let {
        logoContainer.setBackgroundColor(it)
      }
      val imageLoader = Coil.imageLoader(logo.context)
      // Disk caching is enabled, and the transformations run in order: end crop first, then
      // corners rounded by 6 dp.
      val request = ImageRequest.Builder(logo.context)
        .data(item.image?.url)
        .target(logo)
        .diskCachePolicy(CachePolicy.ENABLED)
        .transformations(EndCropTransformation(), RoundedCornersTransformation(6.asDpToPx(logo.context)))
        .build()
      imageLoader.enqueue(request)

      productName.text = item.displayName
      // The commissionAmount is compacted by formatMillion, with R.string.million_formatter_ending
      // as the suffix.
      commission.text = getString(
        R.string.commission_value,
        AlfaFormatter.percent(item.commission),
        AlfaFormatterContext.formatMillion(item.commissionAmount, true, getString(R.string.million_formatter_ending))
      )
    }
    rvProduct.layoutManager = LinearLayoutManager(context)
  }

  /**
   * A null percent or amount becomes 0.0; requireContext limits calls to while the fragment is
   * attached.
   */
  private fun formatCommission(percent: Double?, amount: Double?): Pair<String, String> {
    return Pair(
      AlfaFormatter.percent(percent ?: 0.0),
      AlfaFormatterContext.formatAmountToPretty(requireContext(), Money(amount ?: 0.0))
    )
  }

  /**
   * Uppercasing with Locale.ROOT keeps the result independent of the device language's casing
   * rules.
   */
  private fun formatCommissionText(amount: String, from: Boolean = false) =
    "${getString(if (from) R.string.from else R.string.before)} $amount".uppercase(Locale.ROOT)

  companion object {
    fun new(
      incrementCommission: List<IncrementTariff>,
      productList: List<CommissionProduct>
    ): CommissionBottomSheet {
      // Both lists are set before the sheet is shown because onViewCreated reads them through the
      // same delegates.
      return CommissionBottomSheet().also { sheet ->
        sheet.incrementCommission = incrementCommission
        sheet.productList = productList
      }
    }
  }
}
