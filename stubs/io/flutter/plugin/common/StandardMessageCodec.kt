// Stand-in for Flutter's StandardMessageCodec, whose embedding Maven Central does not serve.
// A small working codec of its own: it carries null, Boolean, integers (as one 64-bit Long),
// String, ByteArray and List, which is what the plugin's messages hold. Its own type bytes stay
// below 128, leaving the higher ones to subclasses.
package io.flutter.plugin.common

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

open class StandardMessageCodec {
  fun encodeMessage(message: Any?): ByteBuffer? {
    if (message == null) return null
    val stream = ByteArrayOutputStream()
    writeValue(stream, message)
    return ByteBuffer.wrap(stream.toByteArray())
  }

  /**
   * Bytes left over after the value are ignored here, whereas Flutter's codec throws
   * IllegalArgumentException for them.
   */
  fun decodeMessage(message: ByteBuffer?): Any? = message?.let { readValue(it) }

  open fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
    when (value) {
      null -> stream.write(NULL.toInt())
      true -> stream.write(TRUE.toInt())
      false -> stream.write(FALSE.toInt())
      is Int, is Long -> {
        // Int and Long share one 8-byte type here, so an Int decodes as a Long. Flutter's codec
        // gives Int its own 4-byte type.
        stream.write(LONG.toInt())
        stream.write(ByteBuffer.allocate(8).putLong((value as Number).toLong()).array())
      }
      is String -> {
        stream.write(STRING.toInt())
        writeBytes(stream, value.toByteArray(Charsets.UTF_8))
      }
      is ByteArray -> {
        stream.write(BYTES.toInt())
        writeBytes(stream, value)
      }
      is List<*> -> {
        stream.write(LIST.toInt())
        writeSize(stream, value.size)
        value.forEach { writeValue(stream, it) }
      }
      else -> throw IllegalArgumentException("Unsupported value: $value")
    }
  }

  fun readValue(buffer: ByteBuffer): Any? = readValueOfType(buffer.get(), buffer)

  open fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
    return when (type) {
      NULL -> null
      TRUE -> true
      FALSE -> false
      LONG -> buffer.getLong()
      STRING -> String(readBytes(buffer), Charsets.UTF_8)
      BYTES -> readBytes(buffer)
      LIST -> List(buffer.getInt()) { readValue(buffer) }
      else -> throw IllegalArgumentException("Unknown type byte: $type")
    }
  }

  private fun writeSize(stream: ByteArrayOutputStream, size: Int) {
    stream.write(ByteBuffer.allocate(4).putInt(size).array())
  }

  private fun writeBytes(stream: ByteArrayOutputStream, bytes: ByteArray) {
    writeSize(stream, bytes.size)
    stream.write(bytes)
  }

  private fun readBytes(buffer: ByteBuffer): ByteArray = ByteArray(buffer.getInt()).also { buffer.get(it) }

  private companion object {
    const val NULL: Byte = 0
    const val TRUE: Byte = 1
    const val FALSE: Byte = 2
    const val LONG: Byte = 3
    const val STRING: Byte = 4
    const val BYTES: Byte = 5
    const val LIST: Byte = 6
  }
}
