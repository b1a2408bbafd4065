/*
 * Pairs signature algorithms with integer codes; unknown codes, like 2, give null.
 */
package com.mimevel.biometric_signature

enum class SignatureType(val raw: Int) {
  RSA(0),
  ECDSA(1);

  companion object {
    fun ofRaw(raw: Int): SignatureType? {
      return values().firstOrNull { it.raw == raw }
    }
  }
}
