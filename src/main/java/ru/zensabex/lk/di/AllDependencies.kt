/*
 * Combines six provider interfaces into one type, so one object implementing it can serve every
 * feature that asks for any of them.
 */
package ru.zensabex.lk.di

import ru.zensabex.attach_documents.di.AttachDocumentDependencyProvider
import ru.zensabex.lk.naumenchat.di.ChatDependencyProvider
import ru.zensabex.lk.presale.di.PreSaleDependencyProvider
import ru.zensabex.lk.research.di.ResearchDependencyProvider
import ru.zensabex.survey.di.SurveyDependencyProvider
import ru.zensabex.third_part_authorization.di.ThirdPartAuthorizationDependencyProvider

interface AllDependencies :
    ChatDependencyProvider,
    SurveyDependencyProvider,
    PreSaleDependencyProvider,
    AttachDocumentDependencyProvider,
    ThirdPartAuthorizationDependencyProvider,
    ResearchDependencyProvider
