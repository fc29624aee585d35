/*
 * The application implements this so that fragments can reach the shared chat module.
 */
package ru.zensabex.lk.naumenchat.di

public interface ChatDependencyProvider {
  public val chatModule: ChatDiModule
}
