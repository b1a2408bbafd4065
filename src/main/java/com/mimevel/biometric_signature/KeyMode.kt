/*
 * Names three key modes: RSA, EC signing only, and hybrid EC.
 */
package com.mimevel.biometric_signature

enum class KeyMode {
  RSA,
  EC_SIGN_ONLY,
  HYBRID_EC;
}
