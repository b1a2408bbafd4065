/*
 * Holds the optional prompt texts and device-credential flag for a decrypt request, converted to
 * and from a four-entry positional list. fromList reads indexes 0 to 3 in the same order that
 * toList writes them, and both equality and hashing go through toList.
 */
package com.mimevel.biometric_signature

/** Generated class from Pigeon that represents data sent in messages. */
data class DecryptConfig (
  val promptSubtitle: String? = null,
  val promptDescription: String? = null,
  val cancelButtonText: String? = null,
  val allowDeviceCredentials: Boolean? = null
)
{
  companion object {
    fun fromList(pigeonVar_list: List<Any?>): DecryptConfig {
      // Each element is cast to its field type, so a wrong type or a list shorter than four
      // throws.
      val promptSubtitle = pigeonVar_list[0] as String?
      val promptDescription = pigeonVar_list[1] as String?
      val cancelButtonText = pigeonVar_list[2] as String?
      val allowDeviceCredentials = pigeonVar_list[3] as Boolean?
      return DecryptConfig(promptSubtitle, promptDescription, cancelButtonText, allowDeviceCredentials)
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
    if (other !is DecryptConfig) {
      return false
    }
    if (this === other) {
      return true
    }
    return BiometricSignatureApiPigeonUtils.deepEquals(toList(), other.toList())
  }

  override fun hashCode(): Int = toList().hashCode()
}
