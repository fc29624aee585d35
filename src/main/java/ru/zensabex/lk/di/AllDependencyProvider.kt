/*
 * Lets an implementer satisfy AllDependencies by supplying only providers. Each module property is
 * a default getter that reads the matching field of providers on every access, so it always
 * reflects what providers currently returns. chatModule narrows the inherited type to
 * ChatModuleImpl.
 */
package ru.zensabex.lk.di

import ru.zensabex.attach_documents.di.AttachDocumentDiModule
import ru.zensabex.lk.presale.di.PreSaleDiModule
import ru.zensabex.lk.research.di.ResearchDiModule
import ru.zensabex.survey.di.SurveyModule
import ru.zensabex.third_part_authorization.di.ThirdPartAuthorizationModule

interface AllDependencyProvider : AllDependencies {
    val providers: Providers

    override val chatModule: ChatModuleImpl
        get() = providers.chatModule

    override val surveyModule: SurveyModule
        get() = providers.surveyModule

    override val preSaleModule: PreSaleDiModule
        get() = providers.preSaleModule

    override val attachDocumentModule: AttachDocumentDiModule
        get() = providers.attachDocumentModule

    override val thirdPartAuthorizationModule: ThirdPartAuthorizationModule
        get() = providers.thirdPartAuthorizationModule

    override val researchModule: ResearchDiModule
        get() = providers.researchModule
}
