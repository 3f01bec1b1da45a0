/*
 * Wraps a file as an OkHttp request body for uploads, with the MIME type guessed from the file
 * name and the file's length used as the content length. writeTo copies the file to the sink in
 * chunks. After each chunk, it posts the running percentage to the listener on the main thread.
 */
package com.evdator.android.util.span

import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.FileInputStream
import java.net.URLConnection
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * Request body that streams a file and reports the share sent so far, 0 to 100, on the main thread.
 */
class FileRequestBody(
        private val file: File,
        private val listener: ProgressListener
) : RequestBody() {

    interface ProgressListener {
        fun onProgress(progress: Int)
    }

    private val handler = Handler(Looper.getMainLooper())

    override fun contentType(): MediaType? =
            MediaType.parse(URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream")

    override fun contentLength(): Long = file.length()

    override fun writeTo(sink: BufferedSink) {
        val total = file.length()
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        var uploaded = 0L
        FileInputStream(file).use { input ->
            var read = input.read(buffer)
            while (read != -1) {
                sink.write(buffer, 0, read)
                uploaded += read
                // Long arithmetic keeps 100 × uploaded from overflowing. Example: 8192 of 20000
                // bytes gives 40. An empty file never enters the loop, so no progress is posted.
                val percent = if (total > 0) (100 * uploaded / total).toInt() else 100
                handler.post { listener.onProgress(percent) }
                read = input.read(buffer)
            }
        }
    }
}
