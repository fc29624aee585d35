/*
 * Shows a bottom sheet explaining why an operation is unavailable for the user's scope roles. When
 * the content composes, the roles are read from a Koin-injected ScopeStrategy and
 * BlockedContentTextHelper turns them into paragraphs. The private layout then stacks a header
 * titled with the generic not-available string, one paragraph per text and a single button. The
 * header's close action and the button both call the same onClose, which the sheet wires to
 * dismiss.
 */
package ru.zensabex.blocked_user

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import org.koin.java.KoinJavaComponent
import ru.zensabex.blocked_user.R
import ru.zensabex.core.domain.model.scope.ScopeRole
import ru.zensabex.core.domain.repository.ScopeStrategy
import ru.zensabex.lk.LL
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.Styles

class ScopeBlockedBottomSheet : BaseBottomSheet() {

    /**
     * Resolved lazily through Koin on first access, so ScopeStrategy must be registered before the
     * sheet first composes.
     */
    private val scopeStrategy: ScopeStrategy by KoinJavaComponent.inject(ScopeStrategy::class.java, null)

    @Composable
    override fun Content() {
        val scopeRoles = scopeStrategy.getRoles()

        ScopeBlockedContent(
            roles = scopeRoles,
            onClose = ::dismiss,
        )
    }
}

@Composable
fun ScopeBlockedContent(
    roles: List<ScopeRole>,
    onClose: () -> Unit,
) {
    // A new helper is built and the roles re-mapped on every recomposition; the helper keeps no
    // state, so the texts depend only on roles.
    val helper = BlockedContentTextHelper()

    val contentText: List<String> = helper(
        roles = roles,
    )

    ScopeBlockedContentImpl(
        contentText = contentText,
        onClose = onClose,
    )
}

@Composable
private fun ScopeBlockedContentImpl(
    contentText: List<String>,
    onClose: () -> Unit,
) {
    val title = LL.settings_scope_operation_not_available_title

    Column(
        modifier = Modifier ,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HeaderPrimary(
            title,
            null,
            null,
            null,
            onCloseClick = onClose,
        )

        // The helper never returns an empty list, so at least one paragraph is always shown.
        contentText.forEach { text ->
            Paragraph(text = text, style = Styles.bodyPrimary)
        }

        VerticalButtonBlock(
            button = ButtonParams(
                text = stringResource(R.string.understandably),
                type = ButtonType.RED_WHITE,
            ),
            onButtonClick = onClose,
        )
    }
}
