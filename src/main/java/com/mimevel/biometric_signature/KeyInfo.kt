/*
 * Holds a key's description as fourteen nullable fields and converts it to and from a positional
 * list. toList and the companion fromList must agree on each field's index. Equality goes through
 * BiometricSignatureApiPigeonUtils.deepEquals on both lists, and the hash comes from the list's
 * own hashCode.
 */
package com.mimevel.biometric_signature

data class KeyInfo (
  val exists: Boolean? = null,
  val isValid: Boolean? = null,
  val algorithm: String? = null,
  val keySize: Long? = null,
  val isHybridMode: Boolean? = null,
  val publicKey: String? = null,
  val decryptingPublicKey: String? = null,
  val decryptingAlgorithm: String? = null,
  val decryptingKeySize: Long? = null,
  val attestationCertificateChain: List<ByteArray>? = null,
  val securityLevel: KeySecurityLevel? = null,
  val requiresAuthentication: Boolean? = null,
  val invalidatedByBiometricEnrollment: Boolean? = null,
  val allowsDeviceCredentials: Boolean? = null
)
{
  /**
   * The index order here is the layout fromList reads back, so a field added or moved must change
   * in both; for example, securityLevel is slot 10 in each.
   */
  fun toList(): List<Any?> {
    return listOf(
      exists,
      isValid,
      algorithm,
      keySize,
      isHybridMode,
      publicKey,
      decryptingPublicKey,
      decryptingAlgorithm,
      decryptingKeySize,
      attestationCertificateChain,
      securityLevel,
      requiresAuthentication,
      invalidatedByBiometricEnrollment,
      allowsDeviceCredentials,
    )
  }
  override fun equals(other: Any?): Boolean {
    // Any object that is not a KeyInfo, including null, is never equal.
    if (other !is KeyInfo) {
      return false
    }
    if (this === other) {
      return true
    }
    // All fourteen slots are compared pairwise through the shared helper instead of the data
    // class's generated equality.
    return BiometricSignatureApiPigeonUtils.deepEquals(toList(), other.toList())  }

  override fun hashCode(): Int = toList().hashCode()
  companion object {
    // Each slot is cast to its field type, and a null slot gives a null field. A list shorter than
    // fourteen throws IndexOutOfBoundsException, and a mistyped slot throws ClassCastException.
    fun fromList(pigeonVar_list: List<Any?>): KeyInfo {
      val exists = pigeonVar_list[0] as Boolean?
      val isValid = pigeonVar_list[1] as Boolean?
      val algorithm = pigeonVar_list[2] as String?
      val keySize = pigeonVar_list[3] as Long?
      val isHybridMode = pigeonVar_list[4] as Boolean?
      val publicKey = pigeonVar_list[5] as String?
      val decryptingPublicKey = pigeonVar_list[6] as String?
      val decryptingAlgorithm = pigeonVar_list[7] as String?
      val decryptingKeySize = pigeonVar_list[8] as Long?
      val attestationCertificateChain = pigeonVar_list[9] as List<ByteArray>?
      val securityLevel = pigeonVar_list[10] as KeySecurityLevel?
      val requiresAuthentication = pigeonVar_list[11] as Boolean?
      val invalidatedByBiometricEnrollment = pigeonVar_list[12] as Boolean?
      val allowsDeviceCredentials = pigeonVar_list[13] as Boolean?
      return KeyInfo(exists, isValid, algorithm, keySize, isHybridMode, publicKey, decryptingPublicKey, decryptingAlgorithm, decryptingKeySize, attestationCertificateChain, securityLevel, requiresAuthentication, invalidatedByBiometricEnrollment, allowsDeviceCredentials)
    }
  }
}
