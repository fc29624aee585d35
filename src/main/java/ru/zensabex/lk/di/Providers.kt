/*
 * Gives the rest of the app its feature-module implementations through AllDependencies. The chat
 * module is rebuilt on every read, while each other module is built on first read and then reused.
 */
package ru.zensabex.lk.di

import ru.zensabex.attach_documents.di.AttachDocumentDiModule
import ru.zensabex.lk.presale.di.PreSaleDiModule
import ru.zensabex.lk.research.di.ResearchDiModule
import ru.zensabex.survey.di.SurveyModule
import ru.zensabex.third_part_authorization.di.ThirdPartAuthorizationModule

class Providers : AllDependencies {
    /**
     * Each read builds a new ChatModuleImpl, so two reads never return the same object, unlike the
     * lazily cached modules below.
     */
    override val chatModule: ChatModuleImpl
        get() = ChatModuleImpl()

    /**
     * Kotlin's lazy is synchronized by default, so concurrent first reads still build only one
     * instance.
     */
    override val thirdPartAuthorizationModule: ThirdPartAuthorizationModule by lazy { ThirdPartAuthorizationModuleImpl() }
    override val attachDocumentModule: AttachDocumentDiModule by lazy { AttachDocumentModuleImpl() }

    override val researchModule: ResearchDiModule by lazy {
        ResearchDiModuleImpl()
    }

    override val surveyModule: SurveyModule by lazy {
        SurveyModuleImpl()
    }

    override val preSaleModule: PreSaleDiModule by lazy {
        PreSaleModuleImpl()
    }
}
