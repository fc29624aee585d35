/*
 * Shows a bottom sheet that offers autopayment setup once an operation is finished. When the
 * fragment is created it passes the navigation argument `id` to the repository's `onDialogShow`.
 * The Compose content draws a header with a remote image and a close button, a text block, and two
 * stacked buttons. The primary button forwards the nested `args.args` to the autopayment screen,
 * and the secondary button navigates up.
 */
package ru.zensabex.lk.presentation.operations_final

import android.os.Bundle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.navArgs
import org.koin.java.KoinJavaComponent
import ru.zensabex.lk.LL
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.navigation.utils.getJoinNavigator
import ru.zensabex.lk.presentation.operations_final.domain.AutopaymentBottomSheetRepository
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles

class FinalScreenAutopaymentBottomSheet : BaseBottomSheet() {

    /**
     * Reads lazily from the fragment's arguments bundle, so it is first read inside `onCreate`,
     * after the arguments are attached.
     */
    private val args: FinalScreenAutopaymentBottomSheetArgs by navArgs()

    /**
     * Taken from the global Koin container on first access rather than through constructor
     * injection, because the system creates fragments with a no-argument constructor.
     */
    private val autopaymentBottomSheetRepository: AutopaymentBottomSheetRepository by KoinJavaComponent.inject(AutopaymentBottomSheetRepository::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Placed in `onCreate` and not in `Content` so that recompositions do not repeat the call;
        // a recreated fragment, for example after a configuration change, calls it again.
        autopaymentBottomSheetRepository.onDialogShow(args.id)
    }

    @Composable
    override fun Content() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            HeaderPrimary(
                title = LL.autopayment_bottom_sheet_title,
                image = ImageSource.Remote(
                    LL.autopayment_bottom_sheet_image
                ),
                onCloseClick = ::dismiss,
            )
            Text(
                text = LL.autopayment_bottom_sheet_text,
                modifier = Modifier
                    .testTag("Screen_Subtitle")
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                color = CC.text.primary,
                style = Styles.bodyPrimary,
            )
            Space(24.dp)
            val button1 = ButtonParams(
                type = ButtonType.RED_WHITE,
                text = LL.autopayment_bottom_sheet_button1,
            )
            val button2 = ButtonParams(
                type = ButtonType.CLEAR_GRAY,
                text = LL.autopayment_bottom_sheet_button2,
            )
            VerticalButtonBlock(
                button = button1,
                onButtonClick = {
                    getJoinNavigator().navigateTo(NavigationScreen.Autopayment(args.args))
                },
                secondaryButton = button2,
                onSecondaryButtonClick = {
                    getJoinNavigator().navigateUp()
                }
            )
        }
    }
}
