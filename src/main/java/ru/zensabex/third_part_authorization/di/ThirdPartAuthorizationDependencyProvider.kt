/*
 * Gives access to one ThirdPartAuthorizationModule; fragments reach it through the application
 * context.
 */
package ru.zensabex.third_part_authorization.di

interface ThirdPartAuthorizationDependencyProvider {

    val thirdPartAuthorizationModule: ThirdPartAuthorizationModule
}
