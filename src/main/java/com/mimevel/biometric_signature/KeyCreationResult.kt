/*
 * Holds the outcome of creating a key and converts it to and from the three-element channel list.
 * The order publicKey, error, code must stay the same in toList and fromList.
 */
package com.mimevel.biometric_signature

/** The public key of a new key, or the error that stopped its creation. */
data class KeyCreationResult (
  val publicKey: String? = null,
  val error: String? = null,
  val code: BiometricError? = null
)
 {
  fun toList(): List<Any?> {
    return listOf(
      publicKey,
      error,
      code,
    )
  }
  companion object {
    fun fromList(pigeonVar_list: List<Any?>): KeyCreationResult {
      val publicKey = pigeonVar_list[0] as String?
      val error = pigeonVar_list[1] as String?
      val code = pigeonVar_list[2] as BiometricError?
      return KeyCreationResult(publicKey, error, code)
    }
  }
  override fun equals(other: Any?): Boolean {
    if (other !is KeyCreationResult) {
      return false
    }
    if (this === other) {
      return true
    }
    return BiometricSignatureApiPigeonUtils.deepEquals(toList(), other.toList())
  }

  override fun hashCode(): Int = toList().hashCode()
}
