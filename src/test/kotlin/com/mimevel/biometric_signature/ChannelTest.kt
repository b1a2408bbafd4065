/*
 * Tests BiometricSignatureApiPigeonCodec and the reply helpers under Robolectric. Every message
 * type must survive an encode and decode round trip with equals intact. A tagged payload that is
 * null or of the wrong kind must decode to null. wrapResult and wrapError must build the list
 * envelopes sent back to Dart.
 */
package com.mimevel.biometric_signature

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChannelTest {
  private val codec = BiometricSignatureApiPigeonCodec()

  private fun roundTrip(message: Any?): Any? = codec.decodeMessage(codec.encodeMessage(message))

  /** Encodes a tag byte followed by an arbitrary payload, as another sender might. */
  private fun decodeTagged(tag: Int, payload: Any?): Any? {
    val stream = ByteArrayOutputStream()
    // Writes the tag as one raw byte ahead of a payload encoded in the normal way. This lets the
    // test pair any tag with any payload.
    stream.write(tag)
    codec.writeValue(stream, payload)
    return codec.decodeMessage(ByteBuffer.wrap(stream.toByteArray()))
  }

  @Test
  fun everyTaggedTypeRoundTripsInOneMessage() {
    val chain = listOf(byteArrayOf(1, 2), byteArrayOf(3))
    val sent = listOf(
      AuthenticationType.DEVICE_CREDENTIAL,
      BiometricType.FACE,
      BiometricStrength.WEAK,
      BiometricError.LOCKOUT,
      KeySecurityLevel.STRONG_BOX,
      SignatureType.ECDSA,
      AttestationMode.ENFORCE_ON_CHALLENGE,
      KeyFormat.PEM,
      SignatureFormat.HEX,
      PayloadFormat.RAW,
      BiometricAvailability(false, listOf(BiometricType.FINGERPRINT, null), "none enrolled"),
      KeyCreationResult(null, "exists", BiometricError.UNKNOWN),
      SignatureResult("c2ln", byteArrayOf(9, 8), "pk", null, BiometricError.SUCCESS, "EC", 256,
        AuthenticationType.BIOMETRIC),
      DecryptResult("plain", null, BiometricError.SUCCESS, AuthenticationType.BIOMETRIC),
      KeyInfo(true, true, "RSA", 2048, false, "pk", null, null, null, chain,
        KeySecurityLevel.TRUSTED_ENVIRONMENT, true, true, false),
      CreateKeysConfig(SignatureType.RSA, true, false, true, true, "sub", "desc", "cancel", true,
        true, byteArrayOf(7, 7), AttestationMode.PREFERRED),
      CreateSignatureConfig("sub", "desc", "cancel", true),
      DecryptConfig("sub", "desc", "cancel", false),
      SimplePromptConfig("sub", "desc", "cancel", true, BiometricStrength.STRONG),
      SimplePromptResult(true, null, BiometricError.SUCCESS, AuthenticationType.DEVICE_CREDENTIAL),
    )

    // All items travel in one list message, so they are written and read back in sequence from one
    // buffer. A length error in any one item would shift every item after it.
    val received = roundTrip(sent) as List<*>

    assertEquals(sent.size, received.size)
    // Each item is compared on its own with its index, so a failure names the type. ByteArray
    // fields can only match if the type's equals compares their contents, as the deepEquals-based
    // equals of the shown types does.
    sent.indices.forEach { assertEquals("item $it", sent[it], received[it]) }
  }

  @Test
  fun absentOrUnknownPayloadsDecodeToNull() {
    // Each tag gets a payload its type cannot be built from: null, a number, or a string. The test
    // expects null rather than an exception.
    assertNull(decodeTagged(129, null))
    assertNull(decodeTagged(132, 99))
    assertNull(decodeTagged(141, "not a list"))
  }

  @Test
  fun replyEnvelopes() {
    // A success envelope is a list with one element, the value itself.
    assertEquals(listOf("key"), BiometricSignatureApiPigeonUtils.wrapResult("key"))
    // A FlutterError passes its code, message and details through unchanged; here the details are
    // 7L.
    assertEquals(
      listOf("AUTH_FAILED", "Authentication failed", 7L),
      BiometricSignatureApiPigeonUtils.wrapError(FlutterError("AUTH_FAILED", "Authentication failed", 7L)))

    val cause = IllegalArgumentException("bad alias")
    val error = IllegalStateException("Keystore locked", cause)
    val reply = BiometricSignatureApiPigeonUtils.wrapError(error)

    // For any other Throwable, the code is the simple class name and the message is toString(),
    // which carries the full class name, for example java.lang.IllegalStateException: Keystore
    // locked.
    assertEquals(listOf("IllegalStateException", error.toString()), reply.take(2))
    val details = reply[2] as String
    // The details string starts with "Cause: <cause>, Stacktrace: <error>", followed by the stack
    // frames, and those frames include this test class.
    assertTrue(details, details.startsWith("Cause: $cause, Stacktrace: $error"))
    assertTrue(details, details.contains("at com.mimevel.biometric_signature.ChannelTest"))
  }
}
