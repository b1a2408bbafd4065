package com.mimevel.biometric_signature

/**
 * A key's security level and authentication policy. The last two flags are null when the key
 * needs no user authentication.
 */
data class KeyDescription(
        val securityLevel: KeySecurityLevel,
        val requiresAuthentication: Boolean,
        val invalidatedByBiometricEnrollment: Boolean?,
        val allowsDeviceCredentials: Boolean?,
)
