/*
 * Supplies the chat with the signed-in client's full name and phone from InvestorRepository. For
 * anyone who is not an authorized client it returns null without querying the repository.
 */
package ru.zensabex.lk.data.repository

import ru.zensabex.lk.domain.UserContext
import ru.zensabex.lk.domain.repository.InvestorRepository
import ru.zensabex.lk.naumenchat.domain.repository.ChatUserRepository

class ChatUserRepositoryImpl(
    private val investorRepository: InvestorRepository,
    private val userContext: UserContext,
) : ChatUserRepository {

    override suspend fun getUserFio(): String? {
        if (!userContext.isAuthorizedClient) return null
        return investorRepository.getInvestorInfo()
            .displayFullName
    }

    override suspend fun getUserPhone(): String? {
        if (!userContext.isAuthorizedClient) return null
        // Also returns null when the investor has no phone.
        return investorRepository.getInvestorInfo()
            .phone?.toString("7__________")
    }
}
