/*
 * Registers with Koin a factory that builds a new SurveyRepository on each request, wiring
 * ApiSurveyRepository to the shared ResponseConverter and an ApiFactory-created SurveyApi.
 */
package ru.zensabex.data.survey.di

import org.koin.dsl.module
import ru.zensabex.data.network.ApiFactory
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.survey.data.ApiSurveyRepository
import ru.zensabex.data.survey.data.SurveyApi
import ru.zensabex.data.survey.domain.SurveyRepository

val koinSurveyModule = module {
    factory<SurveyRepository> {
        ApiSurveyRepository(get<ResponseConverter>(), get<ApiFactory>().createApi(SurveyApi::class.java))
    }
}
