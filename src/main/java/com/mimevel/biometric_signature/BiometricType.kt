/*
 * The kinds of enrolled biometric, each with a fixed wire number. ofRaw returns the first value
 * whose raw matches.
 */
package com.mimevel.biometric_signature

enum class BiometricType(val raw: Int) {
  FINGERPRINT(0),
  FACE(1),
  IRIS(2);
  companion object {
    /**
     * The raw numbers are fixed apart from declaration order. An unknown raw such as 3 gives null.
     */
    fun ofRaw(raw: Int): BiometricType? {
      return values().firstOrNull { it.raw == raw }
    }
  }
}
