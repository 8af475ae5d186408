package br.com.lanlelin.jaya.vagas.presentation.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import kotlin.math.min

class FileResolver(private val context: Context, private val contentResolver: ContentResolver) {

    /**
     * Copies the content's file to the app's cacheDir and returns the
     * file, or null:
     *
     * - if the content's InputStream cannot be opened
     * - if the file cannot be created
     * - if the data cannot be written
     *
     * @param uri
     * The uri of the file's repository.
     * @return The file if it has been successfully copied, or null.
     */
    fun getFile(uri: Uri): File? {
        val fileName = getContentName(uri)
        // Only the last path segment of the reported name is kept, so a name like "../x" cannot
        // escape the cache directory.
        val tempFile = File(context.cacheDir, fileName?.let { File(it).name } ?: "")

        try {
            // Second guard: the canonical parent must be exactly cacheDir, otherwise nothing is
            // written.
            if (tempFile.canonicalFile.parentFile != context.cacheDir.canonicalFile) {
                return null
            }
            contentResolver.openInputStream(uri)?.let {
                // A zero-sized buffer would make read() return 0 forever
                val bufferSize = min(it.available(), 1024 * 1024).takeIf { size -> size > 0 }
                    ?: DEFAULT_BUFFER_SIZE
                val buffers = ByteArray(bufferSize)
                val output = FileOutputStream(tempFile)

                var read: Int = 0
                // The first pass writes zero bytes because read starts at 0; after that each chunk
                // is written before the next read.
                do {
                    output.write(buffers, 0, read)
                    read = it.read(buffers)
                } while (read != -1)

                // Streams are closed only on success; an exception leaves them open and any
                // partial file in place.
                it.close()
                output.close()
                return tempFile
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Retrieves the uri's content File Name.
     *
     * @param uri
     * The contdent Uri.
     * @return The file's name.
     */
    private fun getContentName(uri: Uri): String? {
        val isContent = uri.scheme == "content"

        var result = if (isContent) {
            // The cursor is closed by use; an empty cursor yields null and falls back to the path.
            contentResolver.query(uri, null, null, null, null)?.run {
                use {
                    return@run if (moveToFirst()) {
                        getString(getColumnIndex(OpenableColumns.DISPLAY_NAME))
                    } else {
                        null
                    }
                }
            }
        } else null

        if (result == null) {
            // Fallback takes the text after the last '/', for example "/a/b/cv.pdf" gives
            // "cv.pdf"; a null path throws.
            result = uri.path!!
            val cut = result.lastIndexOf('/')
            if (cut != -1) {
                result = result.substring(cut + 1)
            }
        }

        return result
    }

    /**
     * Retrieves the uri's media type.
     *
     * @param uri
     * The content's uri.
     * @return The media type.
     */
    fun getMediaType(uri: Uri): String {
        val isContent = uri.scheme == "content"

        // content URIs ask the resolver; any other scheme guesses from the file extension, and
        // unknown types come back as "".
        return if (isContent) {
            contentResolver.getType(uri)
        } else {
            val fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension)
        } ?: ""
    }
}
