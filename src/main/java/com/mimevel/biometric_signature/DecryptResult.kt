/*
 * Carries the outcome of a decrypt call: the decrypted data or an error message and code, plus the
 * authentication type. It moves through the same four-entry list that fromList reads and toList
 * writes in matching order.
 */
package com.mimevel.biometric_signature

/** Generated class from Pigeon that represents data sent in messages. */
data class DecryptResult (
  val decryptedData: String? = null,
  val error: String? = null,
  val code: BiometricError? = null,
  val authenticationType: AuthenticationType? = null
)
{
  companion object {
    fun fromList(pigeonVar_list: List<Any?>): DecryptResult {
      val decryptedData = pigeonVar_list[0] as String?
      val error = pigeonVar_list[1] as String?
      val code = pigeonVar_list[2] as BiometricError?
      val authenticationType = pigeonVar_list[3] as AuthenticationType?
      return DecryptResult(decryptedData, error, code, authenticationType)
    }
  }
  fun toList(): List<Any?> {
    return listOf(
      decryptedData,
      error,
      code,
      authenticationType,
    )
  }
  override fun equals(other: Any?): Boolean {
    if (other !is DecryptResult) {
      return false
    }
    if (this === other) {
      return true
    }
    return BiometricSignatureApiPigeonUtils.deepEquals(toList(), other.toList())
  }

  /**
   * Hashing the same list that equals compares gives equal objects equal hashes.
   */
  override fun hashCode(): Int = toList().hashCode()
}
