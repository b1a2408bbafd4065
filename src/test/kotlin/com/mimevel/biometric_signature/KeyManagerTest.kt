/*
 * Tests the key-creation decisions as plain functions, with no Keystore involved. It covers which
 * attestation failures each mode lets fall back to an un-attested key, and how a failed StrongBox
 * attempt is retried. It also covers when an attested key comes back unchanged, how the security
 * level follows the API level and platform value, how the auth policy is described, and which tags
 * are read back from aliases. Generation and cleanup are passed in as lambdas that record their
 * calls, so the tests can count attempts and cleanups.
 */
package com.mimevel.biometric_signature

import android.os.Build
import android.security.keystore.KeyProperties
import java.security.KeyPair
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class KeyManagerTest {
  /**
   * This KeyPair holds nulls and only serves as a marker to compare returned keys against.
   */
  private val keyPair = KeyPair(null, null)
  private val transient = KeyAttestationException("attestation service busy", isTransient = true)
  /**
   * transient is a failure that a later attempt may get past. lasting comes from
   * attestationRequiresApi24Failure, and the test asserts it is not transient.
   */
  private val lasting = attestationRequiresApi24Failure()

  @Test
  fun attestationFallbackDecision() {
    // Maps each mode to the pair [allows the transient failure, allows the lasting one]. The
    // expected table runs from PREFERRED and DISABLED, which accept both, to ENFORCE_ON_CHALLENGE,
    // which accepts neither. ENFORCE_ON_CHALLENGE_IF_SUPPORTED accepts only the lasting failure.
    val allowed = AttestationMode.values().associateWith {
      listOf(it.allowsFallback(transient), it.allowsFallback(lasting))
    }
    assertFalse(lasting.isTransient)
    assertEquals(listOf(true, true), allowed[AttestationMode.PREFERRED])
    assertEquals(listOf(true, true), allowed[AttestationMode.DISABLED])
    assertEquals(listOf(false, true), allowed[AttestationMode.ENFORCE_ON_CHALLENGE_IF_SUPPORTED])
    assertEquals(listOf(false, false), allowed[AttestationMode.ENFORCE_ON_CHALLENGE])
  }

  /** Runs generateWithTeeRetry with a generate that fails for the given arguments. */
  private fun teeRetry(strongBoxBacked: Boolean, failsFor: Set<Boolean>): Triple<Result<String>, List<Boolean>, Int> {
    val attempts = mutableListOf<Boolean>()
    var cleanUps = 0
    // attempts records the useStrongBox flag of each generate call in order, and cleanUps counts
    // cleanup calls. runCatching keeps a thrown failure inside the Result, so both records are
    // still returned.
    val result = runCatching {
      generateWithTeeRetry(strongBoxBacked, { useStrongBox: Boolean ->
        attempts.add(useStrongBox)
        // failsFor chooses which flag values throw. For example, setOf(true) fails only the
        // StrongBox attempt.
        if (useStrongBox in failsFor) throw IllegalStateException("failed for $useStrongBox")
        "key($useStrongBox)"
      }, { cleanUps++ })
    }
    return Triple(result, attempts, cleanUps)
  }

  @Test
  fun strongBoxKeyIsMadeOnTheFirstAttempt() {
    // With no failures, the key is made once with StrongBox and no cleanup runs.
    assertEquals(Triple(Result.success("key(true)"), listOf(true), 0), teeRetry(true, emptySet()))
  }

  @Test
  fun teeRetryBranches() {
    // A failed StrongBox attempt is cleaned up and retried without StrongBox.
    assertEquals(Triple(Result.success("key(false)"), listOf(true, false), 1), teeRetry(true, setOf(true)))

    // A failed retry is cleaned up again and its own failure rethrown.
    val (bothFail, attempts, cleanUps) = teeRetry(true, setOf(true, false))
    assertEquals("failed for false", bothFail.exceptionOrNull()?.message)
    assertEquals(listOf(true, false), attempts)
    // Two cleanups take place: one after the StrongBox failure and one after the retry.
    assertEquals(2, cleanUps)

    // A key that is not StrongBox-backed never asks for StrongBox.
    assertEquals(Triple(Result.success("key(false)"), listOf(false), 0), teeRetry(false, setOf(true)))

    // Without StrongBox there is no retry: cleaned up and rethrown.
    val (teeFails, teeAttempts, teeCleanUps) = teeRetry(false, setOf(false))
    assertEquals("failed for false", teeFails.exceptionOrNull()?.message)
    assertEquals(listOf(false), teeAttempts)
    assertEquals(1, teeCleanUps)
  }

  @Test
  fun attestedKeyComesBackAsItIs() {
    // A non-null chain marks the key as attested. The un-attested generator and cleanUp throw
    // AssertionError, so any call to either fails the test.
    val attested = GeneratedKey(keyPair, listOf(byteArrayOf(1)), null)
    val key = generateWithAttestationFallback(AttestationMode.ENFORCE_ON_CHALLENGE, { attested }, true,
      { throw AssertionError("no un-attested generation") }, { throw AssertionError("no cleanUp") })
    assertSame(attested, key)
  }

  @Test
  fun attestationFallbackBranches() {
    var cleanUps = 0
    val strongBoxRequests = mutableListOf<Boolean>()
    // generate always makes the attested attempt throw the given failure. The un-attested
    // generator records the flag it receives and returns keyPair.
    fun generate(mode: AttestationMode, failure: Exception) = generateWithAttestationFallback(
      mode, { throw failure }, false, { strongBoxRequests.add(it); keyPair }, { cleanUps++ })

    // An allowed failure gives an un-attested key, without a chain, that keeps the failure.
    assertEquals(GeneratedKey(keyPair, null, lasting),
      generate(AttestationMode.ENFORCE_ON_CHALLENGE_IF_SUPPORTED, lasting))
    // The lasting failure is accepted by ENFORCE_ON_CHALLENGE_IF_SUPPORTED, so one un-attested key
    // is requested, with the flag false.
    assertEquals(listOf(false), strongBoxRequests)

    // A refused failure is rethrown.
    assertSame(transient, assertThrows(KeyAttestationException::class.java) {
      // The same mode refuses the transient failure. assertSame shows that the very exception
      // object is rethrown, not a wrapper around it.
      generate(AttestationMode.ENFORCE_ON_CHALLENGE_IF_SUPPORTED, transient)
    })

    // Any other exception propagates without fallback or cleanUp.
    val other = IllegalStateException("keystore down")
    assertSame(other, assertThrows(IllegalStateException::class.java) {
      generate(AttestationMode.PREFERRED, other)
    })
    // There is still only one request, so neither the refused failure nor the
    // IllegalStateException reached the un-attested generator. cleanUps stays 0 across all three
    // calls, including the fallback that succeeded.
    assertEquals(listOf(false), strongBoxRequests)
    assertEquals(0, cleanUps)
  }

  @Test
  fun securityLevelOnApi31FollowsThePlatform() {
    // From S (API 31) the level comes from the platform's KeyProperties value whatever the two
    // flags say. For example, SOFTWARE with true, true still gives SOFTWARE, and
    // SECURITY_LEVEL_UNKNOWN gives null.
    val s = Build.VERSION_CODES.S
    assertEquals(KeySecurityLevel.STRONG_BOX, keySecurityLevelFor(s, KeyProperties.SECURITY_LEVEL_STRONGBOX, false, false))
    assertEquals(KeySecurityLevel.TRUSTED_ENVIRONMENT,
      keySecurityLevelFor(s, KeyProperties.SECURITY_LEVEL_TRUSTED_ENVIRONMENT, false, false))
    assertEquals(KeySecurityLevel.SOFTWARE, keySecurityLevelFor(s, KeyProperties.SECURITY_LEVEL_SOFTWARE, true, true))
    assertEquals(KeySecurityLevel.SECURE_HARDWARE,
      keySecurityLevelFor(s, KeyProperties.SECURITY_LEVEL_UNKNOWN_SECURE, false, false))
    assertNull(keySecurityLevelFor(s, KeyProperties.SECURITY_LEVEL_UNKNOWN, true, true))
  }

  @Test
  fun securityLevelBeforeApi31IsInferred() {
    // Without a platform value, the level is inferred from the API level and flags. On P, false,
    // true gives SOFTWARE, true, true gives SECURE_HARDWARE, and true, false gives
    // TRUSTED_ENVIRONMENT. One level below P, true, true gives TRUSTED_ENVIRONMENT.
    val p = Build.VERSION_CODES.P
    assertEquals(KeySecurityLevel.SOFTWARE, keySecurityLevelFor(p, null, false, true))
    assertEquals(KeySecurityLevel.SECURE_HARDWARE, keySecurityLevelFor(p, null, true, true))
    assertEquals(KeySecurityLevel.TRUSTED_ENVIRONMENT, keySecurityLevelFor(p - 1, null, true, true))
    assertEquals(KeySecurityLevel.TRUSTED_ENVIRONMENT, keySecurityLevelFor(p, null, true, false))
  }

  @Test
  fun keyPolicy() {
    val level = KeySecurityLevel.TRUSTED_ENVIRONMENT
    // Without authentication, both optional flags come back null whatever else is passed.
    assertEquals(KeyDescription(level, false, null, null), keyPolicyFor(level, false, false, KeyProperties.AUTH_DEVICE_CREDENTIAL))
    // With authentication and null inputs, the expected defaults are invalidated-by-enrollment
    // true and device credentials false.
    assertEquals(KeyDescription(level, true, true, false), keyPolicyFor(level, true, null, null))
    // The third argument passes through as invalidatedByBiometricEnrollment.
    // allowsDeviceCredentials is true only when the auth bits include AUTH_DEVICE_CREDENTIAL, so
    // AUTH_BIOMETRIC_STRONG alone gives false.
    assertEquals(KeyDescription(level, true, false, true), keyPolicyFor(level, true, false,
      KeyProperties.AUTH_BIOMETRIC_STRONG or KeyProperties.AUTH_DEVICE_CREDENTIAL))
    assertEquals(KeyDescription(level, true, true, false),
      keyPolicyFor(level, true, true, KeyProperties.AUTH_BIOMETRIC_STRONG))
  }

  @Test
  fun biometricKeyTags() {
    val aliases = listOf("biometric_key_b", "other", Constants.biometricKeyAlias(null),
      Constants.biometricKeyAlias("a"))
    // The default alias gives the tag null, biometric_key_a gives a, and "other" is dropped. The
    // expected order is null, a, b, although b comes first in the input.
    assertEquals(listOf(null, "a", "b"), userAliasesFrom(aliases))
    // biometric_keyx has no underscore after the prefix, so it yields no tag.
    assertEquals(listOf("a"), userAliasesFrom(listOf("biometric_key_a", "biometric_keyx")))
  }
}
