/*
 * Lists how a user authenticated, each with the fixed number it travels as. ofRaw reads that
 * number back.
 */
package com.mimevel.biometric_signature

enum class AuthenticationType(val raw: Int) {
  BIOMETRIC(0),
  DEVICE_CREDENTIAL(1),
  UNKNOWN(2);
  companion object {
    /**
     * The raw numbers are fixed apart from declaration order. An unknown raw such as 3 gives null.
     */
    fun ofRaw(raw: Int): AuthenticationType? {
      return values().firstOrNull { it.raw == raw }
    }
  }
}
