/*
 * Carries the optional key-creation settings as twelve nullable fields that travel across the
 * message channel as a positional list. fromList rebuilds an instance by reading each index and
 * casting it, and toList writes the fields back in the same order, so the two must change together
 * whenever a field is added or moved. Equality and hashing are both derived from that list.
 */
package com.mimevel.biometric_signature

/** Generated class from Pigeon that represents data sent in messages. */
data class CreateKeysConfig(
  val signatureType: SignatureType? = null,
  val enforceBiometric: Boolean? = null,
  val setInvalidatedByBiometricEnrollment: Boolean? = null,
  val useDeviceCredentials: Boolean? = null,
  val enableDecryption: Boolean? = null,
  val promptSubtitle: String? = null,
  val promptDescription: String? = null,
  val cancelButtonText: String? = null,
  val failIfExists: Boolean? = null,
  val requireAuthentication: Boolean? = null,
  val attestationChallenge: ByteArray? = null,
  val attestationMode: AttestationMode? = null
) {
  companion object {
    /**
     * Expects at least twelve elements: a shorter list throws IndexOutOfBoundsException, a
     * non-null element of the wrong type throws ClassCastException, and a null element leaves that
     * setting null.
     */
    fun fromList(pigeonVar_list: List<Any?>): CreateKeysConfig {
      val signatureType = pigeonVar_list[0] as SignatureType?
      val enforceBiometric = pigeonVar_list[1] as Boolean?
      val setInvalidatedByBiometricEnrollment = pigeonVar_list[2] as Boolean?
      val useDeviceCredentials = pigeonVar_list[3] as Boolean?
      val enableDecryption = pigeonVar_list[4] as Boolean?
      val promptSubtitle = pigeonVar_list[5] as String?
      val promptDescription = pigeonVar_list[6] as String?
      val cancelButtonText = pigeonVar_list[7] as String?
      val failIfExists = pigeonVar_list[8] as Boolean?
      val requireAuthentication = pigeonVar_list[9] as Boolean?
      val attestationChallenge = pigeonVar_list[10] as ByteArray?
      val attestationMode = pigeonVar_list[11] as AttestationMode?
      return CreateKeysConfig(signatureType, enforceBiometric, setInvalidatedByBiometricEnrollment, useDeviceCredentials, enableDecryption, promptSubtitle, promptDescription, cancelButtonText, failIfExists, requireAuthentication, attestationChallenge, attestationMode)
    }
  }
  /**
   * Each field sits at the index fromList reads it from, e.g. attestationChallenge at 10 and
   * attestationMode at 11.
   */
  fun toList(): List<Any?> {
    return listOf(
      signatureType,
      enforceBiometric,
      setInvalidatedByBiometricEnrollment,
      useDeviceCredentials,
      enableDecryption,
      promptSubtitle,
      promptDescription,
      cancelButtonText,
      failIfExists,
      requireAuthentication,
      attestationChallenge,
      attestationMode
    )
  }
  override fun equals(other: Any?): Boolean {
    if (other !is CreateKeysConfig) {
      return false
    }
    if (this === other) {
      return true
    }
    // Fields are compared by passing both toList outputs to deepEquals, in index order.
    return BiometricSignatureApiPigeonUtils.deepEquals(toList(), other.toList())  
    }

  override fun hashCode(): Int = toList().hashCode()
}
