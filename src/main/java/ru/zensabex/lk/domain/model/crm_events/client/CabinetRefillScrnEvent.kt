/*
 * Singleton event named "cabinetRefillScrn" that overrides nothing and relies on Event's own data.
 */
package ru.zensabex.lk.domain.model.crm_events.client

import ru.zensabex.lk.domain.model.crm_events.Event

object CabinetRefillScrnEvent : Event("cabinetRefillScrn")
