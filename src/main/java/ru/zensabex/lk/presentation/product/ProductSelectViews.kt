/*
 * Builds a product selection screen in Compose. ProductSelectView hosts a nav bar container whose
 * content walks the state's product list and dispatches on item kind: Usial items become clickable
 * cards, and PifInterval items become static rows with a dimmed image and a date subtitle. A
 * red-white button is added below the container only when the state marks the showcase as
 * available. A null state gives an empty list and no button, but the title and back action stay.
 * Clicks go back through the callbacks, and no state is held here.
 */
package ru.zensabex.lk.presentation.product

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.formatter.DatePattern
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.indicators.SmallDynamicIndicator
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.coil.EndCropTransformation
import ru.zensabex.ui.compose.utils.modifyNonNull
import ru.zensabex.ui.utils.toLeft

@Composable
fun ColumnScope.ProductSelectView(
  state: ProductSelectState?,
  onBackClicked: () -> Unit,
  onBuyClicked: (ProductSelectItem.Usial) -> Unit,
  onShowcaseClicked: () -> Unit
) {
  // weight(1f) lets the container take the column's remaining height, so the optional button block
  // stays pinned beneath it.
  NavBarContainer(
    Modifier
      .testTag("main_view")
      .weight(1f),
    InitialStateNavBar.INITIAL_TRANSPARENT,
    ScrollStateNavBar.SCROLLED,
    stringResource(R.string.product_select_which_product_to_buy),
    content = {
      state?.products?.forEach {
        // Only Usial items receive onBuyClicked, so PifInterval rows cannot start a purchase from
        // this screen.
        when (it) {
          is ProductSelectItem.Usial -> Product(it, onBuyClicked)
          is ProductSelectItem.PifInterval -> ProductInterval(it)
        }
      }
    },
    onBackClick = onBackClicked,
    iconLeft = R.drawable.ic_chevron_left_24
  )
  // Comparing with true treats both a null state and a null flag as unavailable.
  if (state?.isShowcaseAvailable == true) {
    VerticalButtonBlock(
      ButtonParams(
        type = ButtonType.RED_WHITE,
        text = stringResource(R.string.product_select_buy_new_product)
      ),
      onShowcaseClicked
    )
  }
}

@Composable
private fun Product(
  item: ProductSelectItem.Usial,
  onBuyClicked: (ProductSelectItem.Usial) -> Unit
) {
  // When indicators are null the right slot is null, so the card shows only the image and title;
  // otherwise it shows the formatted net asset value with gain and yield.
  val dynamics = item.indicators?.let {
    Right.MultilineValueDynamics(
      AlfaFormatter.money(it.netAssetValue),
      it.gain,
      it.yieldValue
    )
  }
  // The whole item is passed back on click, so the caller decides what to do with it.
  CellCard(
    left = item.coloredImage.toLeft(),
    middle = Middle.Title(item.displayName),
    right = dynamics,
    onClick = { onBuyClicked(item) },
    spacer = false,
    paddingBottom = 8.dp,
    // Same surface colour at both ends gives a flat background
    brush = Brush.linearGradient(listOf(CC.background.surface, CC.background.surface))
  )
}

@Composable
private fun ProductInterval(item: ProductSelectItem.PifInterval) {
  // The first padding sits before clip and background, so it forms a margin outside the rounded
  // surface, while the last padding(16.dp) is inner spacing; reordering these modifiers moves
  // where the background is drawn.
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .padding(
        start = 16.dp,
        end = 16.dp,
        bottom = 8.dp
      )
      .clip(RoundedCornerShape(size = 12.dp))
      .background(CC.background.surface)
      .padding(16.dp),
    verticalAlignment = Alignment.CenterVertically
  ) {
    val coloredImage = item.coloredImage.toLeft()
    // The image is drawn at half opacity, and a background colour is added only when the converted
    // image provides a non-null bgColor.
    Image(
      painter = coloredImage.source.toPainter(EndCropTransformation()),
      contentDescription = null,
      modifier = Modifier
        .size(40.dp)
        .alpha(0.5f)
        .clip(RoundedCornerShape(size = 8.dp))
        .modifyNonNull(coloredImage.bgColor) { background(it) }
    )
    Space(12.dp)
    // weight(1f, fill = false) lets the text column shrink to leave room for the value column
    // without stretching past its content.
    Column(
      modifier = Modifier.weight(1f, fill = false),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      val title = item.displayName
      val date = AlfaFormatter.formatDate(item.intervalDate, DatePattern.DAY_TEXT_MONTH)
      // The formatted date replaces the %purchasePeriod.from% placeholder; if the localized text
      // has no such placeholder, it is shown unchanged.
      val subtitle = LL.interval_fund_purchase_closed.replace("%purchasePeriod.from%", date)
      Text(text = title, style = Styles.cellsPrimary, color = CC.text.secondary)
      Space(4.dp)
      Text(text = subtitle, style = Styles.bodySmall, color = CC.text.primary)
    }
    Space(12.dp)
    Column(
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.End
    ) {
      // Without indicators this column stays empty, though the 12dp space before it is still laid
      // out.
      item.indicators?.let { indicators ->
        Text(
          text = AlfaFormatter.money(indicators.netAssetValue),
          style = Styles.cellsPrimary,
          color = CC.text.secondary
        )
        Space(4.dp)
        SmallDynamicIndicator(amount = indicators.gain, percents = indicators.yieldValue)
      }
    }
  }
}
