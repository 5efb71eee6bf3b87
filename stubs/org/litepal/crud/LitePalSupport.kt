// Stand-in for LitePal's model base class (org.litepal.crud.LitePalSupport): a model saves itself
// into its table, inserted the first time and updated after, its "id" field set to the row id.
package org.litepal.crud

import org.litepal.LitePal

open class LitePalSupport {
    @Transient
    private var baseObjId: Long = 0

    internal fun assignId(id: Long) {
        baseObjId = id
        LitePal.idField(javaClass)?.let { f ->
            f.set(this, if (f.type == Long::class.javaPrimitiveType || f.type == Long::class.javaObjectType) id else id.toInt())
        }
    }

    open fun save(): Boolean {
        val db = LitePal.database(javaClass)
        val table = LitePal.tableName(javaClass)
        val values = LitePal.values(this)
        if (baseObjId > 0) {
            return db.update(table, values, "id = ?", arrayOf(baseObjId.toString())) > 0
        }
        val id = db.insert(table, null, values)
        if (id == -1L) return false
        assignId(id)
        return true
    }
}
