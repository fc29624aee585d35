/*
 * Shows a bottom sheet that lists partners, each with a logo and a name, under a header and an
 * optional subtitle. The `new` factory writes the position, partners and texts into properties
 * backed by fragment arguments, and both `params` and `Content` read them back. The position picks
 * the theme and whether anything is drawn: WEALTH gets dark theme params and a ThemeDark wrapper,
 * and SHOWCASE uses the default theme. `AlfaWealthPartners` lays out the header, the subtitle and
 * a scrolling list, and calls `RenderPartner` once per partner.
 */
package ru.zensabex.alfa_wealth.presentation.partners

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthPartner
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferPosition
import ru.zensabex.lk.LL
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.R
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.ThemeDark
import ru.zensabex.ui.compose.utils.ThemeType
import ru.zensabex.ui.utils.FragmentArgumentsDelegate

class AlfaWealthPartnersBottomSheet : BaseBottomSheet() {

    /**
     * Stored in fragment arguments, so these survive recreation of the fragment. The partners are
     * kept as a plain list, because an immutable list is not serializable.
     */
    private var image: String? by FragmentArgumentsDelegate()
    private var partners: List<AlfaWealthPartner>? by FragmentArgumentsDelegate()
    private var position: AlfaWealthOfferPosition? by FragmentArgumentsDelegate()
    private var subtitle: String? by FragmentArgumentsDelegate()
    private var title: String? by FragmentArgumentsDelegate()

    /**
     * This is recomputed from `position` on every read. WEALTH gives dark theme params, while
     * SHOWCASE, PRESALE and null give the default `Params()`, which keeps the sheet's theme in
     * step with the ThemeDark wrapper in `Content`.
     */
    override val params: Params
        get() = when (position) {
            AlfaWealthOfferPosition.WEALTH -> Params(ThemeType.DARK)
            else -> Params()
        }

    companion object {
        /**
         * Build the sheet through this factory. A sheet made with the bare constructor has every
         * property null, so `Content` matches the null branch and draws nothing.
         */
        fun new(
            position: AlfaWealthOfferPosition,
            partners: ImmutableList<AlfaWealthPartner>,
            title: String? = null,
            subtitle: String? = null,
            image: String? = null,
        ): AlfaWealthPartnersBottomSheet = AlfaWealthPartnersBottomSheet().apply {
            this.position = position
            this.partners = ArrayList(partners)
            this.title = title
            this.subtitle = subtitle
            this.image = image
        }
    }

    @Composable
    override fun Content() {
        // Only WEALTH and SHOWCASE draw anything. PRESALE or any other position leaves the body
        // empty.
        when(position) {
            AlfaWealthOfferPosition.WEALTH -> ThemeDark { AlfaWealthPartners() }
            AlfaWealthOfferPosition.SHOWCASE -> AlfaWealthPartners()
            AlfaWealthOfferPosition.PRESALE -> {}
            null -> {}
            else -> {}
        }
    }

    @Composable
    private fun AlfaWealthPartners() {
        Column(
            modifier = Modifier.background(CC.background.primary),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A null title falls back to the localized `LL.alfa_showcase_partners`, and a null
            // image passes no image to the header. The close button dismisses the sheet.
            HeaderPrimary(
                title = title ?: LL.alfa_showcase_partners,
                image = image?.let { ImageSource.Remote(it) },
                onCloseClick = ::dismiss,
            )

            subtitle?.let { subtitle ->
                Paragraph(subtitle, style = Styles.bodyPrimary)
            }

            // Only this inner column scrolls, so the header and subtitle stay fixed above a long
            // partner list.
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // If partners is null or empty, the scrolling area is left empty, with no
                // placeholder text.
                partners?.forEach { partner ->
                    RenderPartner(partner)
                }
            }
        }
    }

    @Composable
    private fun RenderPartner(partner: AlfaWealthPartner) {
        // Each row has 16dp of bottom padding, which puts 16dp between rows and after the last
        // row. Within a row there is 12dp between the logo and the name.
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The logo is 32dp, clipped with a 32dp corner radius, which is at least half its
            // size, so it is drawn as a circle. Its source is built from `logoUrl` together with
            // the card placeholder drawable.
            Image(
                modifier = Modifier
                    .size(32.dp)
                    .clip(RoundedCornerShape(32.dp)),
                painter = ImageSource
                    .remoteOrPlaceholder(partner.logoUrl, R.drawable.ic_card_image_placeholder)
                    .toPainter(),
                contentDescription = "partner logoUrl",
            )
            // `weight(1f, fill = false)` caps the name at the width left after the logo and the
            // 12dp gap, without stretching shorter names. The test tag lets UI tests find each
            // partner name.
            Text(
                text = partner.name,
                modifier = Modifier
                    .testTag("Partner_Alfa_Wealth")
                    .weight(1f, fill = false),
                color = CC.text.primary,
                style = Styles.bodyPrimary,
            )
        }
    }

}
