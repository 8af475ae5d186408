/*
 * Moshi adapter that turns a JSON null into "" for String fields and reads any other value with
 * nextString.
 */
package br.com.lanlelin.jaya.network.converters

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader

object NullToEmptyStringAdapter {
    @FromJson
    fun fromJson(reader: JsonReader): String {
        if (reader.peek() != JsonReader.Token.NULL) {
            return reader.nextString()
        }
        // The null token must be consumed so the reader moves past it.
        reader.nextNull<Unit>()
        return ""
    }
}
