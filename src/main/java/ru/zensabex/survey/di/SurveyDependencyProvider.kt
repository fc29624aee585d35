/*
 * Contract the application context must fulfil so that survey screens can reach the shared
 * SurveyModule.
 */
package ru.zensabex.survey.di

interface SurveyDependencyProvider {

    val surveyModule: SurveyModule

}
