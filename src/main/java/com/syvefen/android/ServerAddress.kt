package com.syvefen.android

/**
 * Where the app finds its upload / feedback server and the object storage it uploads to.
 * It points at this machine: the local server (stubs/localserver/LocalApiServer) on port 7070,
 * or the address in the system property framex.apiBaseUrl (tests start the server on a free port).
 */
object ServerAddress {
    const val PROPERTY = "framex.apiBaseUrl"

    val baseUrl: String
        get() = System.getProperty(PROPERTY) ?: "http://127.0.0.1:7070"
}
