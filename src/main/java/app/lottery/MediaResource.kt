/*
 * Wraps a named media source of one of three kinds. The private constructor forces creation
 * through the factories, which pair each type constant with its data: an Int for TYPE_RAW, a
 * String for TYPE_PATH and an AssetFileDescriptor for TYPE_ASSET.
 */
package app.lottery

import android.content.res.AssetFileDescriptor
import androidx.annotation.RawRes

class MediaResource private constructor(
  val type: Int,
  val name: String,
  val data: Any,
) {
  companion object {

    const val TYPE_RAW = 0

    const val TYPE_PATH = 1

    const val TYPE_ASSET = 2

    fun fromRaw(name: String, @RawRes resId: Int): MediaResource {
      return MediaResource(TYPE_RAW, name, resId)
    }

    fun fromPath(name: String, path: String): MediaResource {
      return MediaResource(TYPE_PATH, name, path)
    }

    fun fromAsset(name: String, afd: AssetFileDescriptor): MediaResource {
      return MediaResource(TYPE_ASSET, name, afd)
    }
  }
}
