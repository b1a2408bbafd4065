package com.mimevel.biometric_signature

import android.os.Build
import android.security.keystore.KeyProperties
import java.security.KeyPair

/**
 * Translates the Dart-side [AttestationMode] into a native fallback decision.
 *
 * Returns `true` when generation is allowed to continue WITHOUT attestation:
 *  - [AttestationMode.PREFERRED]: always tolerant.
 *  - [AttestationMode.DISABLED]: always tolerant.
 *  - [AttestationMode.ENFORCE_ON_CHALLENGE_IF_SUPPORTED]: tolerant only when the
 *    failure is not transient.
 *  - [AttestationMode.ENFORCE_ON_CHALLENGE]: never tolerant.
 */
fun AttestationMode.allowsFallback(failure: KeyAttestationException): Boolean =
    when (this) {
        AttestationMode.PREFERRED -> true
        AttestationMode.DISABLED -> true
        // A transient failure aborts here, so only a lasting failure such as no support falls
        // back.
        AttestationMode.ENFORCE_ON_CHALLENGE_IF_SUPPORTED -> !failure.isTransient
        AttestationMode.ENFORCE_ON_CHALLENGE -> false
    }

/**
 * The failure reported for an attested enrollment on a device below API 24.
 */
fun attestationRequiresApi24Failure(): KeyAttestationException =
    KeyAttestationException("Key attestation requires Android 7.0 (API 24) or newer")

/**
 * Runs [generate] with [strongBoxBacked] first. If that fails, [cleanUp] is invoked; when
 * [strongBoxBacked] is set the generation is retried once with `false`, otherwise the
 * failure is rethrown. A failed retry is cleaned up and rethrown as well.
 */
internal fun <T> generateWithTeeRetry(
        strongBoxBacked: Boolean,
        generate: (Boolean) -> T,
        cleanUp: () -> Unit,
): T {
    return try {
        generate(strongBoxBacked)
    } catch (firstError: Exception) {
        // cleanUp runs after every failed attempt, before either the retry or the rethrow.
        cleanUp()
        if (!strongBoxBacked) throw firstError
        try {
            generate(false)
        } catch (retryError: Exception) {
            cleanUp()
            throw retryError
        }
    }
}

/**
 * The single attestation-fallback rule.
 *
 * Runs [generateAttested]; a [KeyAttestationException] for which
 * [AttestationMode.allowsFallback] is `true` triggers an un-attested generation via
 * [generateWithTeeRetry], returning a key without a certificate chain that carries the
 * attestation failure. Otherwise the exception is rethrown unchanged.
 */
internal fun generateWithAttestationFallback(
        attestationMode: AttestationMode,
        generateAttested: () -> GeneratedKey,
        unattestedStrongBoxBacked: Boolean,
        generateUnattested: (useStrongBox: Boolean) -> KeyPair,
        cleanUp: () -> Unit,
): GeneratedKey {
    return try {
        generateAttested()
    } catch (e: KeyAttestationException) {
        // Only KeyAttestationException is caught. Any other exception from generateAttested
        // propagates without cleanUp or fallback.
        if (!attestationMode.allowsFallback(e)) throw e
        // The key has a null chain and keeps the attestation failure, so callers can still see why
        // attestation was skipped.
        GeneratedKey(
                generateWithTeeRetry(
                        strongBoxBacked = unattestedStrongBoxBacked,
                        generate = generateUnattested,
                        cleanUp = cleanUp,
                ),
                null,
                e,
        )
    }
}

/**
 * Maps the facts about a generated key to the public security-level vocabulary.
 *
 * API 31+ maps the platform's own security level; an unknown value yields null.
 * Earlier versions infer it: a key outside secure hardware is SOFTWARE, a secure-hardware
 * key on an API 28+ device with StrongBox is SECURE_HARDWARE (TEE and StrongBox can't be
 * told apart), and any other secure-hardware key is TRUSTED_ENVIRONMENT.
 */
internal fun keySecurityLevelFor(
        sdkInt: Int,
        platformLevel: Int?,
        insideSecureHardware: Boolean,
        deviceHasStrongBox: Boolean,
): KeySecurityLevel? = when {
    // On API 31+, platformLevel alone decides; insideSecureHardware and deviceHasStrongBox are
    // ignored.
    sdkInt >= Build.VERSION_CODES.S -> when (platformLevel) {
        KeyProperties.SECURITY_LEVEL_STRONGBOX ->
            KeySecurityLevel.STRONG_BOX
        KeyProperties.SECURITY_LEVEL_TRUSTED_ENVIRONMENT ->
            KeySecurityLevel.TRUSTED_ENVIRONMENT
        KeyProperties.SECURITY_LEVEL_SOFTWARE ->
            KeySecurityLevel.SOFTWARE
        KeyProperties.SECURITY_LEVEL_UNKNOWN_SECURE ->
            KeySecurityLevel.SECURE_HARDWARE
        else -> null
    }
    !insideSecureHardware ->
        KeySecurityLevel.SOFTWARE
    // For example, on API 28 a secure-hardware key with StrongBox present gives SECURE_HARDWARE,
    // while on API 27 the same key gives TRUSTED_ENVIRONMENT.
    sdkInt >= Build.VERSION_CODES.P && deviceHasStrongBox ->
        KeySecurityLevel.SECURE_HARDWARE
    else -> KeySecurityLevel.TRUSTED_ENVIRONMENT
}
/**
 * The four flags a `KeyDescription` is constructed from, as a value.
 *
 * Without user authentication only the security level is known; otherwise
 * biometric-enrollment invalidation defaults to `true`.
 */
internal fun keyPolicyFor(
        securityLevel: KeySecurityLevel,
        userAuthenticationRequired: Boolean,
        invalidatedByBiometricEnrollment: Boolean?,
        userAuthenticationType: Int?,
): KeyDescription {
    // Null here means the flag does not apply, as distinct from false.
    if (!userAuthenticationRequired) {
        return KeyDescription(
                securityLevel = securityLevel,
                requiresAuthentication = false,
                invalidatedByBiometricEnrollment = null,
                allowsDeviceCredentials = null)
    }
    return KeyDescription(
            securityLevel = securityLevel,
            requiresAuthentication = true,
            invalidatedByBiometricEnrollment =
                    invalidatedByBiometricEnrollment ?: true,
            allowsDeviceCredentials = userAuthenticationType != null &&
                    (userAuthenticationType and KeyProperties.AUTH_DEVICE_CREDENTIAL) != 0)
}


/**
 * Recovers the tags of every biometric key present in the Keystore.
 *
 * Prefixed aliases keep their suffix and are sorted; the default alias
 * (`Constants.biometricKeyAlias(null)`) maps to null and is placed first.
 */
fun userAliasesFrom(keystoreAliases: Iterable<String>): List<String?> {
    val keyPrefix = "biometric_key_"
    val legacyAlias = Constants.biometricKeyAlias(null)

    val aliases = ArrayList<String>()
    var hasLegacyKey = false
    keystoreAliases.forEach { alias ->
        when {
            // The default alias is checked first, so it is never also added as a prefixed tag.
            alias == legacyAlias -> hasLegacyKey = true
            // For example, "biometric_key_alice" yields "alice". Aliases without the prefix are
            // ignored, and duplicates are kept.
            alias.startsWith(keyPrefix) -> aliases.add(alias.removePrefix(keyPrefix))
        }
    }
    aliases.sort()

    // For example, the default alias plus "b" and "a" gives [null, "a", "b"].
    return if (hasLegacyKey) listOf<String?>(null) + aliases else aliases
}
