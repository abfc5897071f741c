/*
 * Holds temporary storage credentials with their start and expiry times.
 */
package app.support

data class CosTempCredential(
    val secretId: String,
    val secretKey: String,
    val sessionToken: String,
    val startTime: Long,
    val expiredTime: Long
)
