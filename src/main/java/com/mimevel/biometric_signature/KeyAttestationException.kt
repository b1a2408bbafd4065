package com.mimevel.biometric_signature

/**
 * Key attestation failed. [isTransient] is set by the thrower when a later attempt may succeed;
 * [AttestationMode.allowsFallback] reads it.
 */
class KeyAttestationException(
        message: String,
        val isTransient: Boolean = false,
) : Exception(message)
