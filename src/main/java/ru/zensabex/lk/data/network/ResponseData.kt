/*
 * Pairs the URL path of a request with its response body read as text.
 */
package ru.zensabex.lk.data.network

data class ResponseData(val endPoint: String, val body: String)
