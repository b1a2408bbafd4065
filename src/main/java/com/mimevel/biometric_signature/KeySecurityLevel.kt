/*
 * Maps integer codes 0 to 4 to security levels, and ofRaw returns null for any other code.
 */
package com.mimevel.biometric_signature

enum class KeySecurityLevel(val raw: Int) {
  STRONG_BOX(0),
  TRUSTED_ENVIRONMENT(1),
  SECURE_ENCLAVE(2),
  SECURE_HARDWARE(3),
  SOFTWARE(4);
  companion object {
    fun ofRaw(raw: Int): KeySecurityLevel? {
      return values().firstOrNull { it.raw == raw }
    }
  }
}
