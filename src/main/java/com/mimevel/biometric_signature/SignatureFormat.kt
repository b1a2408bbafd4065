/*
 * Signature encodings keyed by an integer code, and ofRaw returns null for unmatched codes.
 */
package com.mimevel.biometric_signature

enum class SignatureFormat(val raw: Int) {
  BASE64(0),
  HEX(1),
  RAW(2);
  companion object {
    fun ofRaw(raw: Int): SignatureFormat? {
      return values().firstOrNull { it.raw == raw }
    }
  }
}
