package com.app.security.check

/**
 * Compares the app's signing certificate with the one expected for its store. No expected
 * certificate is known for any store, so the table is empty and every signature is refused.
 */
object SignatureChecker {
    /**
     * Expected signing-certificate SHA1 (lower-case hex) per store ordinal. Left empty on purpose:
     * no key is known and none is made.
     */
    private val expected: Map<Int, String> = emptyMap()

    /**
     * Returns when [sha1Hex] is the expected certificate of store [storeOrdinal]; throws
     * [SecurityException] otherwise.
     */
    @JvmStatic
    fun check(sha1Hex: String, storeOrdinal: Int) {
        val want = expected[storeOrdinal]
            ?: throw SecurityException("no signing certificate is known for store $storeOrdinal")
        if (!want.equals(sha1Hex, ignoreCase = true)) {
            throw SecurityException("signing certificate $sha1Hex does not match store $storeOrdinal")
        }
    }
}
