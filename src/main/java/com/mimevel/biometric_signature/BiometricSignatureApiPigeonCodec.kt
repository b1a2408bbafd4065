/*
 * Encodes and decodes the plugin's enums and data classes for Flutter platform messages by adding
 * one type byte per type to StandardMessageCodec. When writing, an enum goes out as its tag
 * followed by its raw number. A data class goes out as its tag followed by its toList() form. When
 * reading, the tag picks the type, and the nested value is rebuilt with ofRaw or fromList. Other
 * tags and values fall through to the standard codec, so both methods must keep the same tag for
 * each type.
 */
package com.mimevel.biometric_signature

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/**
 * Message codec that maps the plugin's enums and data classes to custom type tags.
 */
internal class BiometricSignatureApiPigeonCodec : StandardMessageCodec() {
  /**
   * This runs after the type byte has been read. Tags 129 to 148 are handled here, and any other
   * byte goes to the standard codec. Each branch reads its nested value with readValue, so a null
   * payload yields null instead of an instance.
   */
  override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
    return when (type) {
      (129).toByte() -> {
        // Enum payloads are cast to Long and narrowed to Int for ofRaw; for example, tag 129
        // followed by the number 2 becomes AuthenticationType.ofRaw(2).
        return (readValue(buffer) as Long?)?.let {
          AuthenticationType.ofRaw(it.toInt())
        }
      }
      (130).toByte() -> {
        return (readValue(buffer) as Long?)?.let {
          BiometricType.ofRaw(it.toInt())
        }
      }
      (131).toByte() -> {
        return (readValue(buffer) as Long?)?.let {
          BiometricStrength.ofRaw(it.toInt())
        }
      }
      (132).toByte() -> {
        return (readValue(buffer) as Long?)?.let {
          BiometricError.ofRaw(it.toInt())
        }
      }
      (133).toByte() -> {
        return (readValue(buffer) as Long?)?.let {
          KeySecurityLevel.ofRaw(it.toInt())
        }
      }
      (134).toByte() -> {
        return (readValue(buffer) as Long?)?.let {
          SignatureType.ofRaw(it.toInt())
        }
      }
      (135).toByte() -> {
        return (readValue(buffer) as Long?)?.let {
          AttestationMode.ofRaw(it.toInt())
        }
      }
      (136).toByte() -> {
        return (readValue(buffer) as Long?)?.let {
          KeyFormat.ofRaw(it.toInt())
        }
      }
      (137).toByte() -> {
        return (readValue(buffer) as Long?)?.let {
          SignatureFormat.ofRaw(it.toInt())
        }
      }
      (138).toByte() -> {
        return (readValue(buffer) as Long?)?.let {
          PayloadFormat.ofRaw(it.toInt())
        }
      }
      (139).toByte() -> {
        // Data classes use a safe cast, so a payload that is not a list gives null rather than a
        // cast failure.
        return (readValue(buffer) as? List<Any?>)?.let {
          BiometricAvailability.fromList(it)
        }
      }
      (140).toByte() -> {
        return (readValue(buffer) as? List<Any?>)?.let {
          KeyCreationResult.fromList(it)
        }
      }
      (141).toByte() -> {
        return (readValue(buffer) as? List<Any?>)?.let {
          SignatureResult.fromList(it)
        }
      }
      (142).toByte() -> {
        return (readValue(buffer) as? List<Any?>)?.let {
          DecryptResult.fromList(it)
        }
      }
      (143).toByte() -> {
        return (readValue(buffer) as? List<Any?>)?.let {
          KeyInfo.fromList(it)
        }
      }
      (144).toByte() -> {
        return (readValue(buffer) as? List<Any?>)?.let {
          CreateKeysConfig.fromList(it)
        }
      }
      (145).toByte() -> {
        return (readValue(buffer) as? List<Any?>)?.let {
          CreateSignatureConfig.fromList(it)
        }
      }
      (146).toByte() -> {
        return (readValue(buffer) as? List<Any?>)?.let {
          DecryptConfig.fromList(it)
        }
      }
      (147).toByte() -> {
        return (readValue(buffer) as? List<Any?>)?.let {
          SimplePromptConfig.fromList(it)
        }
      }
      (148).toByte() -> {
        return (readValue(buffer) as? List<Any?>)?.let {
          SimplePromptResult.fromList(it)
        }
      }
      else -> super.readValueOfType(type, buffer)
    }
  }
  /**
   * Values that match no branch, such as plain numbers, strings and lists, are written by the
   * standard codec.
   */
  override fun writeValue(stream: ByteArrayOutputStream, value: Any?)   {
    when (value) {
      is AuthenticationType -> {
        // ByteArrayOutputStream.write keeps only the low 8 bits, so 129 is stored as 0x81, which
        // is the byte that (129).toByte() matches when reading.
        stream.write(129)
        writeValue(stream, value.raw)
      }
      is BiometricType -> {
        stream.write(130)
        writeValue(stream, value.raw)
      }
      is BiometricStrength -> {
        stream.write(131)
        writeValue(stream, value.raw)
      }
      is BiometricError -> {
        stream.write(132)
        writeValue(stream, value.raw)
      }
      is KeySecurityLevel -> {
        stream.write(133)
        writeValue(stream, value.raw)
      }
      is SignatureType -> {
        stream.write(134)
        writeValue(stream, value.raw)
      }
      is AttestationMode -> {
        stream.write(135)
        writeValue(stream, value.raw)
      }
      is KeyFormat -> {
        stream.write(136)
        writeValue(stream, value.raw)
      }
      is SignatureFormat -> {
        stream.write(137)
        writeValue(stream, value.raw)
      }
      is PayloadFormat -> {
        stream.write(138)
        writeValue(stream, value.raw)
      }
      is BiometricAvailability -> {
        stream.write(139)
        // The toList() result is written through this same method, so any enum or data class
        // inside it is tagged in turn, and fromList must read the fields back in the same order.
        writeValue(stream, value.toList())
      }
      is KeyCreationResult -> {
        stream.write(140)
        writeValue(stream, value.toList())
      }
      is SignatureResult -> {
        stream.write(141)
        writeValue(stream, value.toList())
      }
      is DecryptResult -> {
        stream.write(142)
        writeValue(stream, value.toList())
      }
      is KeyInfo -> {
        stream.write(143)
        writeValue(stream, value.toList())
      }
      is CreateKeysConfig -> {
        stream.write(144)
        writeValue(stream, value.toList())
      }
      is CreateSignatureConfig -> {
        stream.write(145)
        writeValue(stream, value.toList())
      }
      is DecryptConfig -> {
        stream.write(146)
        writeValue(stream, value.toList())
      }
      is SimplePromptConfig -> {
        stream.write(147)
        writeValue(stream, value.toList())
      }
      is SimplePromptResult -> {
        stream.write(148)
        writeValue(stream, value.toList())
      }
      else -> super.writeValue(stream, value)
    }
  }
}
