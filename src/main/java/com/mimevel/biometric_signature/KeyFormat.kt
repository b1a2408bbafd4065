/*
 * Output formats for a public key, each with a fixed wire number that ofRaw maps back to a value.
 */
package com.mimevel.biometric_signature

enum class KeyFormat(val raw: Int) {
  BASE64(0),
  PEM(1),
  HEX(2),
  RAW(3);
  companion object {
    /**
     * The raw numbers are fixed apart from declaration order. An unknown raw such as 4 gives null.
     */
    fun ofRaw(raw: Int): KeyFormat? {
      return values().firstOrNull { it.raw == raw }
    }
  }
}
