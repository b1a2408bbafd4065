/*
 * Carries a signing outcome as eight nullable fields and converts it to and from a positional
 * list; equality and hashing both work on that list, so toList and fromList must keep the same
 * order.
 */
package com.mimevel.biometric_signature

data class SignatureResult (
  val signature: String? = null,
  val signatureBytes: ByteArray? = null,
  val publicKey: String? = null,
  val error: String? = null,
  val code: BiometricError? = null,
  val algorithm: String? = null,
  val keySize: Long? = null,
  val authenticationType: AuthenticationType? = null
)
 {
  /**
   * Index order is the layout fromList expects: 0 is signature, 7 is authenticationType.
   */
  fun toList(): List<Any?> {
    return listOf(
      signature,
      signatureBytes,
      publicKey,
      error,
      code,
      algorithm,
      keySize,
      authenticationType,
    )
  }
  companion object {
    /**
     * A null element gives a null field; fewer than eight elements throws
     * IndexOutOfBoundsException, and a non-null element of another type throws ClassCastException.
     */
    fun fromList(pigeonVar_list: List<Any?>): SignatureResult {
      val signature = pigeonVar_list[0] as String?
      val signatureBytes = pigeonVar_list[1] as ByteArray?
      val publicKey = pigeonVar_list[2] as String?
      val error = pigeonVar_list[3] as String?
      val code = pigeonVar_list[4] as BiometricError?
      val algorithm = pigeonVar_list[5] as String?
      val keySize = pigeonVar_list[6] as Long?
      val authenticationType = pigeonVar_list[7] as AuthenticationType?
      return SignatureResult(signature, signatureBytes, publicKey, error, code, algorithm, keySize, authenticationType)
    }
  }
  // Compares field contents, including the byte array, rather than references.
  override fun equals(other: Any?): Boolean {
    if (other !is SignatureResult) {
      return false
    }
    if (this === other) {
      return true
    }
    return BiometricSignatureApiPigeonUtils.deepEquals(toList(), other.toList())
  }

  override fun hashCode(): Int = toList().hashCode()
}
