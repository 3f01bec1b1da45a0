package com.evdator.android.util.storage

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import java.io.FileNotFoundException

/**
 * Resolves a content or file URI to a readable local file.
 */
object StorageHelper {

    /**
     * Copies the URI's content into the app's cache directory and returns that file, or null when
     * the content cannot be opened.
     */
    fun getFileFromUri(context: Context, uri: Uri): File? {
        var name = uri.lastPathSegment ?: "upload"
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                name = cursor.getString(0)
            }
        }
        val file = File(context.cacheDir, File(name).name)
        val input = try {
            context.contentResolver.openInputStream(uri)
        } catch (e: FileNotFoundException) {
            null
        } catch (e: SecurityException) {
            null
        } ?: return null
        input.use { source ->
            file.outputStream().use { target -> source.copyTo(target) }
        }
        return file
    }
}
