/*
 * Records whether a prompt succeeded, with an optional error text, code and authentication type,
 * as four nullable fields round-tripped through a positional list.
 */
package com.mimevel.biometric_signature

data class SimplePromptResult (
  val success: Boolean? = null,
  val error: String? = null,
  val code: BiometricError? = null,
  val authenticationType: AuthenticationType? = null
)
 {
  fun toList(): List<Any?> {
    return listOf(
      success,
      error,
      code,
      authenticationType,
    )
  }
  companion object {
    fun fromList(pigeonVar_list: List<Any?>): SimplePromptResult {
      val success = pigeonVar_list[0] as Boolean?
      val error = pigeonVar_list[1] as String?
      val code = pigeonVar_list[2] as BiometricError?
      val authenticationType = pigeonVar_list[3] as AuthenticationType?
      return SimplePromptResult(success, error, code, authenticationType)
    }
  }
  /**
   * Rejects other types before the identity check, then compares the two four-element lists, so
   * two results with all fields null are equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other !is SimplePromptResult) {
      return false
    }
    if (this === other) {
      return true
    }
    return BiometricSignatureApiPigeonUtils.deepEquals(toList(), other.toList())
  }

  override fun hashCode(): Int = toList().hashCode()
}
