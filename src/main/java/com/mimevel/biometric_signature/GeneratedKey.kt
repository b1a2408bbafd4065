package com.mimevel.biometric_signature

import java.security.KeyPair

/**
 * A generated key pair with its attestation certificate chain, which is null when the key is
 * un-attested; [attestationFailure] then tells why attestation was skipped.
 */
data class GeneratedKey(
        val keyPair: KeyPair,
        val attestationCertificateChain: List<ByteArray>?,
        val attestationFailure: KeyAttestationException?,
)
