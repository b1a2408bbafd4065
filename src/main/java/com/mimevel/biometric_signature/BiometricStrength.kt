/*
 * Two biometric strength classes, each with a fixed wire number. ofRaw maps a received number back
 * to its value.
 */
package com.mimevel.biometric_signature

enum class BiometricStrength(val raw: Int) {
  STRONG(0),
  WEAK(1);
  companion object {
    /**
     * The raw numbers are fixed apart from declaration order. An unknown raw such as 2 gives null.
     */
    fun ofRaw(raw: Int): BiometricStrength? {
      return values().firstOrNull { it.raw == raw }
    }
  }
}
