package com.elvevan.android.push_lite.tokens

/**
 * Содержит вытащенную оболочку значения(или ошибку в случае отсутствия) по указанному ключу
 * @param key - ключ(имя) того значения которое пытаемся получить
 * @param value - само значение, которое хранилось по этому ключу.
 * @param isSuccess - признак, удачна ли была попытка получить значение по данному ключу.
 */
internal data class SelectedToken(val key: String, val value: String?, val isSuccess: Boolean = (value != null))
