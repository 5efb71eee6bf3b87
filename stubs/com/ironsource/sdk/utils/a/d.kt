/* Stand-in for an ironSource SDK internal: only the members the app calls. */
package com.ironsource.sdk.utils.a

import android.graphics.drawable.Drawable

/** Loads a drawable from a url or path. */
interface d {
    fun a(url: String): Result<Drawable>
}
