/*
 * Holds a file-private base address string for the storage CDN.
 */
package ru.zensabex.lk.data.network

private val selectelUrl = "https://cdn-storage.example/links/prod/"
