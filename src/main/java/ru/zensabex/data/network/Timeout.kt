/*
 * Holds connect, read and write timeout values, each defaulting to 30.
 */
package ru.zensabex.data.network

class Timeout(
    val connect: Long = 30L,
    val read: Long = 30L,
    val write: Long = 30L
)
