package com.mimevel.biometric_signature

/**
 * An error reported to the Dart side; wrapError sends its code, message and details as they are.
 */
class FlutterError (
  val code: String,
  override val message: String? = null,
  val details: Any? = null
) : Throwable()
