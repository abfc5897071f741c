package app.support

/**
 * Temporary COS secret pair, session token and the time window they carry.
 */
data class CosTempCredential(
    val tmpSecretId: String,
    val tmpSecretKey: String,
    val sessionToken: String,
    val startTime: Long,
    val expiredTime: Long
)
