package ru.zensabex.lk.qualification.presentation.status.views

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import ru.zensabex.blocked_user.ScopeBlockedContent
import ru.zensabex.core.domain.model.scope.ScopeRole

/**
 * The client's scope forbids the operation: the same explanation per role as the scope-blocked
 * sheet gives.
 */
@Composable
internal fun ColumnScope.QualStatusBlockedContent(
    roles: List<ScopeRole>,
    close: () -> Unit,
) {
    ScopeBlockedContent(roles = roles, onClose = close)
}
