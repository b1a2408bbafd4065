/*
 * Carries an availability report over the channel as a three-element list. toList fixes the field
 * order, and fromList reads the same positions back with casts, so the two must change together.
 */
package com.mimevel.biometric_signature

/** Whether biometric authentication can be used, which biometrics are enrolled, and why not. */
data class BiometricAvailability (
  val canAuthenticate: Boolean? = null,
  val availableBiometrics: List<BiometricType?>? = null,
  val reason: String? = null
)
 {
  fun toList(): List<Any?> {
    return listOf(
      canAuthenticate,
      availableBiometrics,
      reason,
    )
  }
  companion object {
    fun fromList(pigeonVar_list: List<Any?>): BiometricAvailability {
      // A list shorter than three elements throws IndexOutOfBoundsException, and a value of the
      // wrong type throws ClassCastException. The cast to List<BiometricType?> is unchecked, so
      // its elements are not checked here.
      val canAuthenticate = pigeonVar_list[0] as Boolean?
      val availableBiometrics = pigeonVar_list[1] as List<BiometricType?>?
      val reason = pigeonVar_list[2] as String?
      return BiometricAvailability(canAuthenticate, availableBiometrics, reason)
    }
  }
  override fun equals(other: Any?): Boolean {
    if (other !is BiometricAvailability) {
      return false
    }
    if (this === other) {
      return true
    }
    // Compares the field lists with deepEquals instead of the data-class default, after the type
    // check and the identity shortcut.
    return BiometricSignatureApiPigeonUtils.deepEquals(toList(), other.toList())
  }

  override fun hashCode(): Int = toList().hashCode()
}
