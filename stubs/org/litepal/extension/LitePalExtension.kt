// Stand-in for LitePal's Kotlin extensions (org.litepal.extension): saves a collection of models
// in one transaction.
package org.litepal.extension

import org.litepal.LitePal
import org.litepal.crud.LitePalSupport

fun <T : LitePalSupport> Collection<T>.saveAll(): Boolean {
    val first = firstOrNull() ?: return true
    val db = LitePal.database(first.javaClass)
    db.beginTransaction()
    try {
        forEach { if (!it.save()) return false }
        db.setTransactionSuccessful()
        return true
    } finally {
        db.endTransaction()
    }
}
