/*
 * Holds optional prompt settings and converts them to and from a five-element positional list
 * whose order toList and fromList share; equals and hashCode both compare through that list.
 */
package com.mimevel.biometric_signature

data class SimplePromptConfig (
  val subtitle: String? = null,
  val description: String? = null,
  val cancelButtonText: String? = null,
  val allowDeviceCredentials: Boolean? = null,
  val biometricStrength: BiometricStrength? = null
)
 {
  fun toList(): List<Any?> {
    return listOf(
      subtitle,
      description,
      cancelButtonText,
      allowDeviceCredentials,
      biometricStrength,
    )
  }
  companion object {
    /**
     * Position decides the field: index 3 must be a Boolean or null, and a shorter list throws
     * IndexOutOfBoundsException before any object is built.
     */
    fun fromList(pigeonVar_list: List<Any?>): SimplePromptConfig {
      val subtitle = pigeonVar_list[0] as String?
      val description = pigeonVar_list[1] as String?
      val cancelButtonText = pigeonVar_list[2] as String?
      val allowDeviceCredentials = pigeonVar_list[3] as Boolean?
      val biometricStrength = pigeonVar_list[4] as BiometricStrength?
      return SimplePromptConfig(subtitle, description, cancelButtonText, allowDeviceCredentials, biometricStrength)
    }
  }
  override fun equals(other: Any?): Boolean {
    if (other !is SimplePromptConfig) {
      return false
    }
    if (this === other) {
      return true
    }
    return BiometricSignatureApiPigeonUtils.deepEquals(toList(), other.toList())
  }

  override fun hashCode(): Int = toList().hashCode()
}
