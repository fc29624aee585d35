/*
 * Builds the Compose cards of the referral screen: a card for the invited user with an amount
 * slider, a cashback figure and two buttons, an informer for status MONTH_4, and a card for the
 * inviting user with a friends tag, two value columns and two buttons. Both cards share one
 * layered layout: a stretched radial gradient, a remote image pushed past the top-end corner, and
 * a text Column on top. The Column writes its measured size into remembered state, and that size
 * then sizes the gradient, so the gradient fills the card only after the first layout pass causes
 * a recomposition. Clicks and slider changes are passed up through callbacks, and the only state
 * kept here is the measured size.
 */
package ru.zensabex.lk.referral.presentation.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.utils.Plural
import ru.zensabex.core.utils.getRuQuantityString
import ru.zensabex.lk.LL
import ru.zensabex.lk.referral.R
import ru.zensabex.lk.referral.domain.model.InviterInfo
import ru.zensabex.lk.referral.domain.model.ReferralInfoStatus
import ru.zensabex.ui.compose.components.buttons.InverseButton
import ru.zensabex.ui.compose.components.buttons.PrimaryButton
import ru.zensabex.ui.compose.components.filter.TagItem
import ru.zensabex.ui.compose.components.informers.Informer
import ru.zensabex.ui.compose.components.sliders.MoneySlider
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.ColorsCustom
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.dpToPx

/**
 * Picks what to show from the referral status: the full card for MONTH_1, the expiry informer for
 * MONTH_4, and nothing for any other status.
 */
@Composable
fun ColumnScope.YouInvitedBlock(
    state: ReferralMainViewState,
    onAmountChange: (Int) -> Unit,
    onInvestClicked: () -> Unit,
    onAboutClicked: () -> Unit,
) {
    when (state.main.referralInfo.referralInfoStatus) {
        ReferralInfoStatus.MONTH_1 -> {
            YouInvitedBlockFull(
                state = state,
                onAmountChange = onAmountChange,
                onInvestClicked = onInvestClicked,
                onAboutClicked = onAboutClicked,
            )
        }
        ReferralInfoStatus.MONTH_4 -> {
            // 16.dp - 8.dp gives an 8dp gap above the informer.
            Space(16.dp - 8.dp)
            YouInvitedBlockInformer()
        }
        else -> {}
    }
}

/**
 * Shows a title and message taken from LL strings, with no actions attached.
 */
@Composable
// just an informer that invite is expired
fun YouInvitedBlockInformer() {
    val titleStr = LL.referral_invited_expire_title
    val textStr = LL.referral_invited_expire_text
    Informer(
        message = textStr,
        title = titleStr
    )
}

/**
 * Repeats the MONTH_1 check, so it draws nothing when called directly with another status, and
 * also draws nothing when there are no slider values.
 */
@Composable
fun YouInvitedBlockFull(
    state: ReferralMainViewState,
    onAmountChange: (Int) -> Unit,
    onInvestClicked: () -> Unit,
    onAboutClicked: () -> Unit,
) {
    if (state.main.referralInfo.referralInfoStatus != ReferralInfoStatus.MONTH_1)
        return
    if (state.sliderValues.isEmpty())
        // nothing to show in the slider without sliderValues
        return

    // Holds the measured size of the text Column in dp. Both start at 0.dp, so on the first frame
    // the gradient has zero size; once onGloballyPositioned writes the real size, the card
    // recomposes with the background filled.
    var blockW by remember { mutableStateOf(0.dp) }
    var blockH by remember { mutableStateOf(0.dp) }
    val density = LocalDensity.current

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // The padding insets the card 16dp on the sides, 20dp on top and 16dp below, and the
        // primary background is painted with the 16dp rounded shape inside that padding.
        Box(
            modifier = Modifier
                .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 16.dp)
                .background(CC.background.primary, RoundedCornerShape(16.dp))
        ) {
            // Box children draw in order, so the gradient lies at the bottom, the image over it
            // and the text Column on top.
            Box(
                modifier = Modifier
                    .background(ColorsCustom.color5, RoundedCornerShape(16.dp))
            ) {
                // Background
                EllipseGradientBackground(
                    w = blockW,
                    h = blockH,
                    color1 = ColorsCustom.color2,
                    color2 = ColorsCustom.color1
                )
                OffsetImage(
                    url = LL.referral_invited_image,
                    size = 162.dp
                )
                // The Column drives the Box size. Its pixel size is converted to dp with the
                // current density and written to blockW and blockH; for example, a 1080 by 900 px
                // Column at density 3 gives 360dp by 300dp.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .onGloballyPositioned { coordinates ->
                            blockW = with(density) { coordinates.size.width.toDp() }
                            blockH = with(density) { coordinates.size.height.toDp() }
                        }
                ) {
                    YouInvitedTextContent(
                        state = state,
                        onAmountChange = onAmountChange,
                        onInvestClicked = onInvestClicked,
                        onAboutClicked = onAboutClicked,
                    )
                }
            }
        }
    }
}

/**
 * Uses the same layered card as YouInvitedBlockFull, with its own colors, image and text content
 * and without any status check. Both callbacks default to doing nothing.
 */
@Composable
fun InviteOthersBlock(
    inviterInfo: InviterInfo,
    onRecommendClicked: () -> Unit = {},
    onAboutClicked: () -> Unit = {},
) {
    var blockW by remember { mutableStateOf(0.dp) }
    var blockH by remember { mutableStateOf(0.dp) }
    val density = LocalDensity.current

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        Box(
            modifier = Modifier
                .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 16.dp)
                .background(CC.background.primary, RoundedCornerShape(16.dp))
        ) {
            Box(
                modifier = Modifier
                    .background(ColorsCustom.color6, RoundedCornerShape(16.dp))
            ) {
                // Background
                EllipseGradientBackground(
                    w = blockW,
                    h = blockH,
                    color1 = ColorsCustom.color4,
                    color2 = ColorsCustom.color3
                )
                OffsetImage(
                    url = LL.referral_inviter_image,
                    size = 162.dp
                )
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .onGloballyPositioned { coordinates ->
                            blockW = with(density) { coordinates.size.width.toDp() }
                            blockH = with(density) { coordinates.size.height.toDp() }
                        }
                ) {
                    InviteOthersTextContent(
                        info = inviterInfo,
                        onRecommendClicked = onRecommendClicked,
                        onAboutClicked = onAboutClicked,
                    )
                }
            }
        }
    }
}

/**
 * Lays out the title, slider, cashback amount and two buttons as direct children of the calling
 * Column.
 */
@Composable
private fun ColumnScope.YouInvitedTextContent(
    state: ReferralMainViewState,
    onAmountChange: (Int) -> Unit,
    onInvestClicked: () -> Unit,
    onAboutClicked: () -> Unit,
) {
    // The title stops 100dp short of the right edge, while the top-end image, 162dp wide and
    // shifted 36dp outward, reaches about 126dp in from that edge.
    Text(
        text = LL.referral_invited_title,
        modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 100.dp, bottom = 24.dp),
        color = CC.text.primary,
        style = Styles.titleModal
    )
    // The slider lists state.sliderValues at state.selectedIndex and reports changes through
    // onAmountChange; the transparent bgColor lets the gradient show through.
    MoneySlider(
        label = getInvestDays(state.main.referralInfo.daysToReferralExpire),
        currency = Currency.RUB,
        values = state.sliderValues,
        valueIndex = state.selectedIndex,
        onAmountChange = onAmountChange,
        bgColor = CC.static.transparent,
    )
    Text(
        text = LL.referral_calculator_cashback_title,
        modifier = Modifier.padding(horizontal = 16.dp),
        color = CC.text.primary,
        style = Styles.cellsComment
    )
    Space(4.dp)
    // selectedCashback is converted to Double and wrapped in Money before formatting.
    Text(
        text = AlfaFormatter.money(Money(state.selectedCashback.toDouble())),
        modifier = Modifier.padding(horizontal = 16.dp),
        color = CC.text.primary,
        style = Styles.titleScreen
    )
    Space(16.dp)
    // The two button boxes share the free row width 3:2 by weight; for example, 300dp of free
    // width gives 180dp and 120dp.
    Row(
        modifier = Modifier.padding(16.dp),
        verticalAlignment = Alignment.Top
    ) {
        Box(modifier = Modifier.weight(3f)) {
            PrimaryButton(
                text = LL.referral_invited_invest_button_name,
                onClick = onInvestClicked
            )
        }

        Space(8.dp)

        Box(modifier = Modifier.weight(2f)) {
            InverseButton (
                text = LL.referral_invited_about_button_name,
                onClick = onAboutClicked
            )
        }
    }


}

/**
 * Composable because it reads stringResource and LocalContext. For days = 5 it appends the
 * resource title, then a styled plural of 5 from Plural.DaysOf. For null, 0 or negative days it
 * returns the LL title with no day count.
 */
@Composable
private fun getInvestDays(days: Int?): AnnotatedString {
    return if (days != null && days >0) {
        buildAnnotatedString {
            append(
                stringResource(R.string.referral_calculator_invest_title)
            )

            val textHighlightStyle = Styles.cellsSmallTitle
            // Copies only font style, size, weight and family from Styles.cellsSmallTitle into a
            // SpanStyle, so other properties of that style, such as color, are not applied to the
            // day count.
            withStyle(
                style = SpanStyle(
                    fontStyle = textHighlightStyle.fontStyle,
                    fontSize = textHighlightStyle.fontSize,
                    fontWeight = textHighlightStyle.fontWeight,
                    fontFamily = textHighlightStyle.fontFamily,
                )) {
                // The count is passed twice: once to choose the Russian plural form and once as
                // the format argument.
                append(LocalContext.current.getRuQuantityString(
                    Plural.DaysOf,
                    days,
                    days
                ))
            }
        }
    } else {
        AnnotatedString(LL.referral_calculator_invest_title)
    }
}


/**
 * Builds the inviter card text: a padded title block with an optional friends tag, a row of two
 * label and value columns, and the invite and about buttons.
 */
@Composable
private fun ColumnScope.InviteOthersTextContent(
    info: InviterInfo,
    onRecommendClicked: () -> Unit,
    onAboutClicked: () -> Unit,
) {
    // Uses the same 100dp end padding as the invited title, leaving the right side to the top-end
    // image.
    Column(modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 100.dp, bottom = 24.dp)) {
        Text(
            text = LL.referral_inviter_title,
            color = CC.text.primary,
            style = Styles.titleModal
        )
        // The tag is also shown for zero, as a plural of 0 friends; only a negative count hides
        // it.
        if (info.friendsRegistered >= 0) {
            val tag = LocalContext.current.getRuQuantityString(
                Plural.Friends,
                info.friendsRegistered,
                info.friendsRegistered
            )
            Space(8.dp)
            TagItem(
                text = tag,
                iconRes = R.drawable.ic_user_group_24,
                iconColor = CC.background.primary,
                textColor = CC.text.primary,
                bgColor = CC.elements.primary
            )
        }
    }
    // Two equal-weight columns, each taking half of the padded width.
    Row(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalAlignment = Alignment.Top
    ) {
        Column(modifier = Modifier.weight(1f)) {
            YourBlock(
                stringResource(R.string.referral_main_yours),
                LL.referral_inviter_for_you_value
            )
        }
        Column(modifier = Modifier.weight(1f)) {
            YourBlock(
                stringResource(R.string.referral_main_for_friend),
                LL.referral_inviter_for_friend_value
            )
        }
    }
    Space(8.dp)

    // Buttons
    Row(
        modifier = Modifier.padding(16.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Uses the same 3:2 button split as the invited card: the primary button calls
        // onRecommendClicked and the inverse one calls onAboutClicked.
        Box(modifier = Modifier.weight(3f)) {
            PrimaryButton(
                text = LL.referral_invited_invite_button_name,
                onClick = onRecommendClicked
            )
        }

        Space(8.dp)

        Box(modifier = Modifier.weight(2f)) {
            InverseButton (
                text = LL.referral_inviter_about_button_name,
                onClick = onAboutClicked
            )
        }
    }
}

/**
 * Draws a two-color radial gradient sized to the measured card and clipped to its 16dp rounded
 * corners.
 */
@Composable
private fun EllipseGradientBackground(
    w: Dp,
    h: Dp,
    color1: Color,
    color2: Color
) {
    // Sets the horizontal gradient center in unscaled coordinates; for w = 300dp, 2 * 300 / 3 /
    // 0.8 gives 250dp. The vertical center sits at the top edge.
    val gradientCenterX = 2 * w / 3f / 0.8f
    Box(
        modifier = Modifier
            .size(w, h)
            .clip(RoundedCornerShape(16.dp))
    ) {
        // scale stretches the Spacer 3x horizontally about its center, turning the 200dp circle
        // into an ellipse 600dp wide and 200dp tall. For w = 300dp the center at 250dp moves to
        // 150 + 100 * 3 = 450dp, right of the visible area, and the outer clip trims the stretched
        // Spacer back to w by h.
        Spacer(
            modifier = Modifier
                .size(w, h)
                .scale(scaleX = 3f, scaleY = 1.0f)
                .background(
                    brush = Brush.radialGradient(
                        colors = listOf(color1, color2),
                        center = Offset(gradientCenterX.dpToPx(), 0.dp.dpToPx()),
                        radius = 200.dp.dpToPx()
                    )
                )
        )
    }
}

/**
 * Stacks a small label over a larger value, as used for the two reward columns.
 */
@Composable
private fun ColumnScope.YourBlock(topText: String, botText: String) {
    Text(
        text = topText,
        color = CC.text.primary,
        style = Styles.cellsComment
    )
    Space(4.dp)
    Text(
        text = botText,
        color = CC.text.primary,
        style = Styles.titleParagraph
    )
}

/**
 * Loads the image from a URL, pins it to the top-end corner of the enclosing Box, then shifts it
 * 36dp right and 36dp up so it sits partly past that corner. ContentScale.Crop fills the square
 * size without distortion.
 */
@Composable
private fun BoxScope.OffsetImage(
    url: String,
    size: Dp,
) {
    // Render image
    Image(
        painter = ImageSource.Remote(url).toPainter(),
        contentDescription = "",
        modifier = Modifier
            .align(Alignment.TopEnd)
            .offset(
                x = 36.dp,
                y = -36.dp,
            )
            .size(size),
        contentScale = ContentScale.Crop
    )
}
