/*
 * Builds a key config and a signature result, passes each through BiometricSignatureApiPigeonCodec
 * as one message and prints its encoded size beside the decoded value. It then prints the three
 * reply envelopes from BiometricSignatureApiPigeonUtils: a plain success value, a FlutterError,
 * and an ordinary exception.
 */
package com.mimevel.biometric_signature.example

import com.mimevel.biometric_signature.AttestationMode
import com.mimevel.biometric_signature.AuthenticationType
import com.mimevel.biometric_signature.BiometricError
import com.mimevel.biometric_signature.BiometricSignatureApiPigeonCodec
import com.mimevel.biometric_signature.BiometricSignatureApiPigeonUtils
import com.mimevel.biometric_signature.CreateKeysConfig
import com.mimevel.biometric_signature.FlutterError
import com.mimevel.biometric_signature.SignatureResult
import com.mimevel.biometric_signature.SignatureType

/** Does a channel's part: encodes two messages, decodes them, and prints the reply envelopes. */
fun main() {
  val codec = BiometricSignatureApiPigeonCodec()
  val config = CreateKeysConfig(
    signatureType = SignatureType.ECDSA,
    enforceBiometric = true,
    promptSubtitle = "Create your signing key",
    attestationChallenge = byteArrayOf(1, 2, 3),
    attestationMode = AttestationMode.PREFERRED,
  )
  val result = SignatureResult(
    signature = "MEUCIQ==",
    signatureBytes = byteArrayOf(0x30, 0x45),
    code = BiometricError.SUCCESS,
    keySize = 256,
    authenticationType = AuthenticationType.BIOMETRIC,
  )
  for (message in listOf(config, result)) {
    val bytes = codec.encodeMessage(message)!!
    // The template reads remaining() before decodeMessage moves the buffer's position. In the
    // reverse order it would count only the bytes that decoding left unread.
    println("${bytes.remaining()} bytes -> ${codec.decodeMessage(bytes)}")
  }
  println("wrapResult: " + BiometricSignatureApiPigeonUtils.wrapResult("signed"))
  println("wrapError(FlutterError): " +
      BiometricSignatureApiPigeonUtils.wrapError(FlutterError("NO_KEY", "No key exists", "biometric_key")))
  val error = BiometricSignatureApiPigeonUtils.wrapError(IllegalStateException("Keystore locked"))
  // The third element of a non-FlutterError envelope holds several lines, the cause followed by
  // the stack trace, as ChannelTest checks. Only its first line is printed.
  println("wrapError(IllegalStateException): " + error.take(2) + ", " + (error[2] as String).lineSequence().first())
}
