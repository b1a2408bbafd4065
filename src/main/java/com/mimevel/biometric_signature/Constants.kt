/*
 * Derives Keystore aliases: a null tag gives biometric_key, and the tag a gives biometric_key_a.
 */
package com.mimevel.biometric_signature

object Constants {
    /** The Keystore alias of the key with [tag]; the default key, with no tag, has its own. */
    fun biometricKeyAlias(tag: String?): String =
            if (tag == null) "biometric_key" else "biometric_key_$tag"
}
