/*
 * Carries four optional prompt settings for signing as a positional list: fromList reads indices 0
 * to 3 by cast, toList emits them in the same order, and equality and hashing both derive from
 * that list.
 */
package com.mimevel.biometric_signature

/** Generated class from Pigeon that represents data sent in messages. */
data class CreateSignatureConfig (
  val promptSubtitle: String? = null,
  val promptDescription: String? = null,
  val cancelButtonText: String? = null,
  val allowDeviceCredentials: Boolean? = null
)
{
  companion object {
    /**
     * A list shorter than four elements throws IndexOutOfBoundsException, while a null element
     * leaves that setting null.
     */
    fun fromList(pigeonVar_list: List<Any?>): CreateSignatureConfig {
      val promptSubtitle = pigeonVar_list[0] as String?
      val promptDescription = pigeonVar_list[1] as String?
      val cancelButtonText = pigeonVar_list[2] as String?
      val allowDeviceCredentials = pigeonVar_list[3] as Boolean?
      return CreateSignatureConfig(promptSubtitle, promptDescription, cancelButtonText, allowDeviceCredentials)
    }
  }
  fun toList(): List<Any?> {
    return listOf(
      promptSubtitle,
      promptDescription,
      cancelButtonText,
      allowDeviceCredentials,
    )
  }
  override fun equals(other: Any?): Boolean {
    if (other !is CreateSignatureConfig) {
      return false
    }
    if (this === other) {
      return true
    }
    return BiometricSignatureApiPigeonUtils.deepEquals(toList(), other.toList())  }

  override fun hashCode(): Int = toList().hashCode()
}
