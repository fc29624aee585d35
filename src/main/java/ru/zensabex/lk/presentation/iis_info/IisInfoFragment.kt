/*
 * Shows a Compose info screen built from LL strings: a header image and title, four illustrated
 * info blocks, a documents banner, an optional contract card and an optional bottom button. The
 * view model gets showButton from the navigation args. The fragment draws from the view model's
 * viewState and reacts to its viewEvents by navigating or opening a file. Taps call view model
 * methods, and any screen change comes back as an event handled in processEvent. Nothing is drawn
 * until the state holds a value.
 */
package ru.zensabex.lk.presentation.iis_info

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.navArgs
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.portfolio.ClientProduct
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.InverseButton
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.roundCorners
import ru.zensabex.ui.compose.views.FinalBigImage
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.openFile
import ru.zensabex.ui.utils.toLeft

class IisInfoFragment : BaseComposeFragment() {

    /**
     * Navigation arguments; the nested args object may be null, which the view model factory below
     * handles.
     */
    private val args by navArgs<IisInfoFragmentArgs>()

    /**
     * Built lazily through the factory, so args are first read when viewModel is first used;
     * missing nested args give showButton = false.
     */
    private val viewModel: IisInfoViewModel by alfaViewModel {
        IisInfoViewModel(
            showButton = args.args?.showButton ?: false,
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        observeBase(viewModel)

        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed and is
        // not stacked again when the view is recreated.
        viewModel.viewEvents.observe(viewLifecycleOwner) {
            processEvent(event = it)
        }
    }

    /**
     * The when is the function's value, so it has to cover every event type; a new event type
     * needs a branch here.
     */
    private fun processEvent(event: IisInfoViewEvent) =
        when (event) {
            is IisInfoViewEvent.ShowProductDetail -> NavigationScreen.ClientProductDetails(event.args).jNav()
            is IisInfoViewEvent.ShowAllProduct -> NavigationScreen.ShowcaseAllProducts(event.args).jNav()
            is IisInfoViewEvent.ShowPdf -> requireContext().openFile(event.url)
        }

    @Composable
    override fun FragmentContent() {
        // observeAsState starts as null, so the screen stays empty until the view model posts its
        // first state.
        val state = viewModel.viewState.observeAsState().value ?: return

        // BottomCenter alignment puts the optional button block over the bottom edge of the
        // scrolling content, not below it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding(),
            contentAlignment = Alignment.BottomCenter,
        ) {
            // Children are laid out in the order written; back taps go to the base fragment's
            // onBack.
            NavBarContainer(
                initialStateNavBar = InitialStateNavBar.INITIAL,
                scrollStateNavBar = ScrollStateNavBar.SCROLLED,
                onBackClick = ::onBack,
            ) {
                FinalBigImage(source = ImageSource.Remote(LL.iis_type3_image))
                ScreenTitle(title = LL.iis_type3_page_title)
                Paragraph(
                    text = LL.iis_type3_page_subtitle,
                    style = Styles.bodyPrimary,
                )
                // Each of the four blocks pairs the image, title and text keys with the same
                // index, 1 to 4.
                RenderInfo(
                    image = LL.iis_type3_page_image1,
                    text = LL.iis_type3_page_title1,
                    subText = LL.iis_type3_page_text1,
                )
                RenderInfo(
                    image = LL.iis_type3_page_image2,
                    text = LL.iis_type3_page_title2,
                    subText = LL.iis_type3_page_text2,
                )
                RenderInfo(
                    image = LL.iis_type3_page_image3,
                    text = LL.iis_type3_page_title3,
                    subText = LL.iis_type3_page_text3,
                )
                RenderInfo(
                    image = LL.iis_type3_page_image4,
                    text = LL.iis_type3_page_title4,
                    subText = LL.iis_type3_page_text4,
                )
                // The callback is passed in rather than read inside, so the banner composable does
                // not depend on the view model.
                RenderDocsBanner(onIisDocsClicked = viewModel::onIisDocsClicked)
                // Draws nothing when state.product is null.
                RenderProductInfo(product = state.product)
                // Adds 80 dp at the end of the content when the overlaid button is shown, so the
                // last card can scroll clear of it instead of staying hidden underneath.
                if (state.showButton) {
                    Space(80.dp)
                }
            }
            // Declared after the container, so it is drawn on top of it; the transparent
            // background lets the content show around the button.
            if (state.showButton) {
                VerticalButtonBlock(
                    button = ButtonParams(
                        type = ButtonType.RED_WHITE,
                        text = stringResource(id = R.string.see_new_iis),
                    ),
                    onButtonClick = viewModel::onShowAllIisClick,
                    backgroundColor = Color.Transparent,
                )
            }
        }
    }

    /**
     * One cell with a round remote illustration and a title, then the body text as a separate
     * paragraph below the cell, not inside it.
     */
    @Composable
    private fun RenderInfo(
        image: String,
        text: String,
        subText: String,
    ) {
        Cell(
            left = Left.CircleIllustration(
                source = ImageSource.Remote(image),
            ),
            middle = Middle.TitleParagraph(
                title = text,
            ),
        )
        Paragraph(
            text = subText,
            style = Styles.bodyPrimary,
        )
    }

    @Composable
    private fun RenderProductInfo(product: ClientProduct.Contract?) {
        // An early return here means callers can pass a nullable product without checking it
        // first.
        if (product == null) return

        // Padding comes before roundCorners and background, so the rounded surface is inset 16 dp
        // at the sides and leaves a 16 dp gap below it; swapping the order would paint the padding
        // too.
        Column(
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    end = 16.dp,
                    bottom = 16.dp,
                )
                .roundCorners(size = 16.dp)
                .background(color = CC.background.surface),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = LL.iis_type3_page_has_old_iis_title,
                modifier = Modifier
                    .padding(
                        horizontal = 16.dp,
                        vertical = 12.dp,
                    ),
                color = CC.text.primary,
                style = Styles.titleBody,
            )
            Text(
                text = LL.iis_type3_page_has_old_iis_text,
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                        bottom = 16.dp,
                    ),
                color = CC.text.primary,
                style = Styles.bodyPrimary,
            )
            // Only netAssetValue is formatted as money here; gain and yieldValue go to the cell as
            // they are. The gradient has two identical colors, so it paints one flat color.
            CellCard(
                left = product.shortProduct.coloredImage.toLeft(),
                middle = Middle.Title(title = product.displayName),
                right = Right.MultilineValueDynamics(
                    value = AlfaFormatter.money(product.indicators.netAssetValue),
                    amount = product.indicators.gain,
                    percents = product.indicators.yieldValue,
                ),
                brush = Brush.linearGradient(
                    colors = listOf(
                        CC.background.primary,
                        CC.background.primary,
                    ),
                ),
            )
            // Bottom padding keeps the button 16 dp above the edge of the rounded surface.
            InverseButton(
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                        bottom = 16.dp,
                    ),
                text = stringResource(id = R.string.replenish_iis),
                onClick = { viewModel.onReplenishIisClick() },
            )
        }
    }

    @Composable
    private fun RenderDocsBanner(onIisDocsClicked: () -> Unit) {
        // Tapping anywhere on the card calls the passed callback; the chevron on the right is only
        // an icon with no click handler of its own.
        CellCard(
            left = Left.Illustration(
                source = ImageSource.Res(resId = R.drawable.ic_pdf_image),
            ),
            middle = Middle.Title(
                title = stringResource(id = R.string.lbl_about_iis),
            ),
            right = Right.Action(
                iconRes = R.drawable.ic_chevron_right_16,
            ),
            onClick = onIisDocsClicked,
        )
    }

}
