/*
 * Two stateless helpers that share one SecureRandom: a numeric nonce, and an MD5 digest printed as
 * hex. Each digest byte becomes two hex digits, so a negative byte such as -1 prints as ff.
 */
package com.selmerio.yanxi.util

import java.security.MessageDigest
import java.security.SecureRandom

object CryptoUtils {
    /**
     * One generator serves every nonce call. nextInt(90000000) yields 0 to 89,999,999, which the
     * offset shifts into 10,000,000 to 99,999,999.
     */
    private val random = SecureRandom()

    /** Eight random digits, the first never zero. */
    @JvmStatic fun nonce(): Long = 10000000L + random.nextInt(90000000)

    /** Lower-case hex MD5 of the UTF-8 text, used for request signatures and password digests. */
    @JvmStatic fun md5(text: String): String =
            MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
