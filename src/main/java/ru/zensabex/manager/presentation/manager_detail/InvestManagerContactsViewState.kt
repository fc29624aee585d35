/*
 * Precomputes the text the contacts sheet shows from the manager, and pairs the manager with its
 * loaded options in contactsActionsState.
 */
package ru.zensabex.manager.presentation.manager_detail

import ru.zensabex.core.domain.model.manager.InvestManager
import ru.zensabex.manager.domain.ManagerContactOptions
import ru.zensabex.manager.presentation.InvestManagerContactsActionsState

/**
 * @param manager информация об инвестиционном менеджере
 * @param showPhoto флаг: нужно ли отобразить фото под именем
 */
class InvestManagerContactsViewState(
    manager: InvestManager,
    showPhoto: Boolean,
    managerContactOptions: ManagerContactOptions,
) {
    val contactsActionsState = InvestManagerContactsActionsState(
        manager = manager,
        managerContactOptions = managerContactOptions
    )
    /**
     * Null when the manager has no phone; otherwise the phone's string form.
     */
    val phone: String? = manager.phone?.toString()
    val telegram: String? = manager.telegramName
    val email: String? = manager.email
    val name: String = manager.lastFirstName
    val certification: String? = manager.certification
    /**
     * When showPhoto is false, this is null even if the manager has an avatar URL.
     */
    val photo: String? = if (showPhoto) manager.avatarUrl else null
}
