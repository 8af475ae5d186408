/*
 * Encrypts and decrypts strings with a javax.crypto Cipher and exchanges the ciphertext as Android
 * Base64. Each call builds a fresh key and Cipher instance, and the key bytes, charsets, algorithm
 * and transformation names all come from getString lookups by numeric id. Cipher work runs inside
 * a lock on the Cipher class object, so calls from different threads take turns. Failures are
 * caught and printed: decrypt hands back its input for some errors, and in every other failing
 * case each method returns a fixed string looked up by id.
 */
package br.com.lanlelin.jaya.network.security

import android.util.Base64
import br.com.lanlelin.jaya.network.extensions.isNotBase64Encoded
import br.com.lanlelin.jaya.network.extensions.removeChar
import io.michaelrocks.paranoid.`Deobfuscator$core$network$ProductionRelease` as Deobfuscator
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.ShortBufferException
import javax.crypto.spec.SecretKeySpec

internal class VagasSecurity {
    companion object {
        /**
         * These companion fields are looked up once, when the companion object is first
         * initialized.
         */
        private val charsetName = Deobfuscator.getString(-1385482629324L)
        private val transformation = Deobfuscator.getString(-1406957465804L)
        private val secret = Deobfuscator.getString(-1497151779020L)

        /**
         * Builds a new SecretKeySpec on every call, from a fixed key string encoded with a charset
         * named by another id, under an algorithm name read from a third id.
         */
        private fun generateKey(): SecretKey {
            val key: String = Deobfuscator.getString(-2503160012L)
            return SecretKeySpec(
                key.toByteArray(Charset.forName(Deobfuscator.getString(-75517604044L))),
                Deobfuscator.getString(-376165314764L)
            ) as SecretKey
        }

        fun encrypt(strToEncrypt: String?): String {
            // A null input never reaches the cipher and gets a fixed fallback string.
            if (strToEncrypt == null) {
                return Deobfuscator.getString(-393345183948L)
            }
            try {
                val secretKey = generateKey()
                val input: ByteArray =
                    strToEncrypt.toByteArray(Charset.forName(Deobfuscator.getString(-397640151244L)))
                // The lock is the shared Cipher class object, so only one encrypt or decrypt body
                // runs at a time.
                synchronized(Cipher::class.java) {
                    val cipher =
                        Cipher.getInstance(Deobfuscator.getString(-698287861964L))
                    cipher.init(Cipher.ENCRYPT_MODE, secretKey)
                    // getOutputSize gives an upper bound; update writes from offset 0 and doFinal
                    // appends at ctLength, so ctLength ends as the count of bytes written.
                    val cipherText = ByteArray(cipher.getOutputSize(input.size))
                    var ctLength = cipher.update(
                        input, 0, input.size,
                        cipherText, 0
                    )
                    ctLength += cipher.doFinal(cipherText, ctLength)
                    // Base64.DEFAULT wraps lines and ends the output with a newline, which is why
                    // decrypt trims its input before decoding.
                    return Base64.encodeToString(cipherText, Base64.DEFAULT)
                }
            } catch (uee: UnsupportedEncodingException) {
                uee.printStackTrace()
            } catch (ibse: IllegalBlockSizeException) {
                ibse.printStackTrace()
            } catch (bpe: BadPaddingException) {
                bpe.printStackTrace()
            } catch (ike: InvalidKeyException) {
                ike.printStackTrace()
            } catch (nspe: NoSuchPaddingException) {
                nspe.printStackTrace()
            } catch (nsae: NoSuchAlgorithmException) {
                nsae.printStackTrace()
            } catch (se: ShortBufferException) {
                se.printStackTrace()
            }
            return Deobfuscator.getString(-973165768908L)
        }

        fun decrypt(strToDecrypt: String?): String? {
            if (strToDecrypt == null) {
                return Deobfuscator.getString(-977460736204L)
            }
            val parsed = strToDecrypt.removeChar(Deobfuscator.getString(-981755703500L))
            // Input whose length, after removing spaces, is not a multiple of 4 is treated as
            // plain text and returned as is; "hello" is returned unchanged.
            if (parsed.isNotBase64Encoded()) return parsed

            try {
                val secretKey = generateKey()
                val input: ByteArray =
                    Base64.decode(
                        parsed?.trim()?.toByteArray(Charset.forName(Deobfuscator.getString(-990345638092L))),
                        Base64.DEFAULT
                    )
                synchronized(Cipher::class.java) {
                    val cipher =
                        Cipher.getInstance(Deobfuscator.getString(-1290993348812L))
                    cipher.init(Cipher.DECRYPT_MODE, secretKey)
                    // The buffer can be larger than the real plaintext once padding is removed, so
                    // only the first ptLength bytes become the string.
                    val plainText = ByteArray(cipher.getOutputSize(input.size))
                    var ptLength = cipher.update(input, 0, input.size, plainText, 0)
                    ptLength += cipher.doFinal(plainText, ptLength)
                    return String(plainText, 0, ptLength, Charsets.UTF_8).trim()
                }
            } catch (uee: UnsupportedEncodingException) {
                uee.printStackTrace()
            } catch (ibse: IllegalBlockSizeException) {
                ibse.printStackTrace()
                // An invalid block size, or the IllegalArgumentException that Base64.decode throws
                // on malformed input, returns the original untouched input; any other failure
                // falls through to the fixed string below.
                return strToDecrypt
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                return strToDecrypt
            } catch (bpe: BadPaddingException) {
                bpe.printStackTrace()
            } catch (ike: InvalidKeyException) {
                ike.printStackTrace()
            } catch (nspe: NoSuchPaddingException) {
                nspe.printStackTrace()
            } catch (nsae: NoSuchAlgorithmException) {
                nsae.printStackTrace()
            } catch (se: ShortBufferException) {
                se.printStackTrace()
            }
            return Deobfuscator.getString(-1381187662028L)
        }
    }
}
