/*
 * Saves objects as Gson JSON encrypted with VagasSecurity into private internal-storage files
 * named by key, and reads them back the same way. retrieve and save report file errors by logging
 * to Crashlytics and returning null or false instead of throwing, so callers treat null as
 * "nothing stored". A key is often a class name, so each type has one file.
 */
package br.com.lanlelin.jaya.vagas.datasource.manager

import android.content.Context
import br.com.lanlelin.jaya.network.security.VagasSecurity
import com.crashlytics.android.Crashlytics
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader

class Persistence(private val context: Context) {

    /**
     * Reads the whole file, decrypts it and parses it as clazz; returns null if the file is
     * missing or unreadable.
     */
    fun <T> retrieve(key: String, clazz: Class<T>): T? {
        return try {
            val inputStream = context.openFileInput(key)
            val stringBuilder = StringBuilder()
            // Lines are joined without separators, so the decrypted text is the file contents with
            // line breaks removed.
            BufferedReader(InputStreamReader(inputStream)).use { bufferedReader ->
                var line = bufferedReader.readLine()
                while (line != null) {
                    stringBuilder.append(line)
                    line = bufferedReader.readLine()
                }
            }
            val data: String = VagasSecurity.decrypt(stringBuilder.toString()).toString()
            val json = Gson()
            // Only IOException and its subclasses are caught, so a JSON parse error propagates to
            // the caller.
            json.fromJson(data, clazz)
        } catch (f: FileNotFoundException) {
            Crashlytics.log("Falhou ao tentar obter dados da memória interna" + f.message)
            null
        } catch (e: IOException) {
            Crashlytics.log("Falhou ao tentar obter dados da memória interna" + e.message)
            null
        }
    }

    /**
     * Serializes data (a null becomes the JSON text "null"), encrypts it and overwrites any
     * existing file for key; returns true only if writing and syncing finish.
     */
    fun save(key: String, data: Any?): Boolean {
        val gson = Gson()
        val json: String = gson.toJson(data)
        return try {
            val outputStream: FileOutputStream = context.openFileOutput(key, Context.MODE_PRIVATE)
            // Stored content is encrypted before being written to internal storage
            outputStream.write(VagasSecurity.encrypt(json).toByteArray())
            with(outputStream) {
                flush()
                // Syncing forces the bytes to disk before close, so a true result means the data
                // reached storage.
                fd.sync()
                close()
            }
            true
        } catch (f: FileNotFoundException) {
            Crashlytics.log("Falhou ao tentar salvar dados da memória interna" + f.message)
            false
        } catch (e: IOException) {
            Crashlytics.log("Falhou ao tentar salvar dados da memória interna" + e.message)
            false
        }
    }

    /**
     * Removes the file for key; returns false only if deleteFile throws.
     */
    fun delete(key: String): Boolean {
        return try {
            context.deleteFile(key)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
