/*
 * Gives each attestation mode the fixed number it is sent as, and ofRaw turns a received number
 * back into a mode.
 */
package com.mimevel.biometric_signature

enum class AttestationMode(val raw: Int) {
  PREFERRED(0),
  DISABLED(1),
  ENFORCE_ON_CHALLENGE_IF_SUPPORTED(2),
  ENFORCE_ON_CHALLENGE(3);
  companion object {
    /**
     * The raw numbers are fixed apart from declaration order. An unknown raw such as 4 gives null.
     */
    fun ofRaw(raw: Int): AttestationMode? {
      return values().firstOrNull { it.raw == raw }
    }
  }
}
