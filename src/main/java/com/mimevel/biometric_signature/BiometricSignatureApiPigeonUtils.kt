/*
 * Wraps results and errors into lists and compares values by content rather than by identity.
 */
package com.mimevel.biometric_signature

import android.util.Log

internal object BiometricSignatureApiPigeonUtils {
  fun wrapResult(result: Any?): List<Any?> {
    return listOf(result)
  }

  /**
   * A FlutterError keeps its own code, message and details, while any other throwable uses its
   * simple class name as the code and puts its cause and stack trace into details.
   */
  fun wrapError(exception: Throwable): List<Any?> {
    return when (exception) {
      is FlutterError -> {
        listOf(
          exception.code,
          exception.message,
          exception.details
        )
      }
      else -> {
        listOf(
          exception.javaClass.simpleName,
          exception.toString(),
          "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
        )
      }
    }
  }
  /**
   * Arrays and lists are compared element by element and recursively, so listOf(byteArrayOf(1))
   * matches another listOf(byteArrayOf(1)), although == would not.
   */
  fun deepEquals(a: Any?, b: Any?): Boolean {
    if (a is ByteArray && b is ByteArray) {
      return a.contentEquals(b)
    }
    if (a is IntArray && b is IntArray) {
      return a.contentEquals(b)
    }
    if (a is LongArray && b is LongArray) {
      return a.contentEquals(b)
    }
    if (a is DoubleArray && b is DoubleArray) {
      return a.contentEquals(b)
    }
    if (a is Array<*> && b is Array<*>) {
      return a.size == b.size &&
          a.indices.all{ deepEquals(a[it], b[it]) }
    }
    if (a is List<*> && b is List<*>) {
      return a.size == b.size &&
          a.indices.all{ deepEquals(a[it], b[it]) }
    }
    if (a is Map<*, *> && b is Map<*, *>) {
      // containsKey tells a missing key apart from a key mapped to null.
      return a.size == b.size && a.all {
          (b as Map<Any?, Any?>).containsKey(it.key) &&
          deepEquals(it.value, b[it.key])
        }
    }
    return a == b
  }
}
