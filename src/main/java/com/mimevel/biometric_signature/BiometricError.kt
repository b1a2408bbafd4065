/*
 * Result codes for biometric operations, each with a fixed wire number from 0 (SUCCESS) to 10
 * (UNKNOWN). ofRaw finds a code by scanning values().
 */
package com.mimevel.biometric_signature

enum class BiometricError(val raw: Int) {
  SUCCESS(0),
  USER_CANCELED(1),
  CANCELED(2),
  TIMEOUT(3),
  LOCKOUT(4),
  LOCKOUT_PERMANENT(5),
  NO_HARDWARE(6),
  HW_UNAVAILABLE(7),
  NONE_ENROLLED(8),
  KEY_INVALIDATED(9),
  UNKNOWN(10);
  companion object {
    /**
     * The raw numbers are fixed apart from declaration order. An unknown raw such as 11 gives null.
     */
    fun ofRaw(raw: Int): BiometricError? {
      return values().firstOrNull { it.raw == raw }
    }
  }
}
