/*
 * Loads a Drawable from a location string and reports the outcome as a Result instead of throwing.
 * Strings that are HTTPS URLs are read as a stream from a and decoded, while any other string is
 * treated as a local file path.
 */
package com.ironsource.sdk.utils.a

import android.graphics.drawable.Drawable
import android.webkit.URLUtil
import java.io.File

internal class c(
    private val a: a = b.a
) : d {

    override fun a(
        url: String
    ): Result<Drawable> {
        // Any exception from either branch, including the stream read in b, becomes a failure
        // here.
        return try {
            // HTTPS urls are read through the connection, anything else is treated as a local file path
            if (URLUtil.isHttpsUrl(url)) {
                b(url)
            } else {
                val file = File(url)
                if (file.exists()) {
                    Drawable.createFromPath(file.path)?.let {
                        Result.success(it)
                    } ?: Result.failure(Exception("failed to create a drawable"))
                } else
                    Result.failure(Exception("file does not exists"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    private fun b(url: String): Result<Drawable> {
        // use closes the stream after decoding, whether it succeeded or threw.
        a.a(url).use { inputStream ->
            return Drawable.createFromStream(inputStream, File(url).name)?.let {
                Result.success(it)
            } ?: Result.failure(Exception("failed to create a drawable"))
        }
    }
}
