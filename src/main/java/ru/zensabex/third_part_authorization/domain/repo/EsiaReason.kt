/*
 * Reason values accepted by EsiaRepository.getEsiaUrl; CHANGE_PHONE is the only one.
 */
package ru.zensabex.third_part_authorization.domain.repo

enum class EsiaReason { CHANGE_PHONE }
