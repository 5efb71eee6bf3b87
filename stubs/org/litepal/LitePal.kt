// Stand-in for LitePal (org.litepal), the SQLite ORM the app stores its prizes and redeem records
// with; the library is not served. Only the members the app calls, keeping the rows for real in
// the app's SQLite database: one table per model class, one column per stored field, "id" the key.
package org.litepal

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import org.litepal.crud.LitePalSupport
import java.lang.reflect.Field
import java.lang.reflect.Modifier

object LitePal {
    /**
     * The name and version 1 are fixed here, whereas LitePal takes the database name and version
     * from the app's litepal.xml.
     */
    private const val DB_NAME = "litepal.db"
    private var context: Context? = null
    private var helper: SQLiteOpenHelper? = null
    private val createdTables = HashSet<String>()

    /** Keeps the context; the database is opened on first use, once per process. */
    @JvmStatic
    fun initialize(context: Context) {
        this.context = context.applicationContext
    }

    @JvmStatic
    fun <T> findAll(modelClass: Class<T>): List<T> {
        database(modelClass).query(tableName(modelClass), null, null, null, null, null, "id").use { c ->
            val list = ArrayList<T>()
            while (c.moveToNext()) list.add(read(modelClass, c))
            return list
        }
    }

    @JvmStatic
    fun <T> find(modelClass: Class<T>, id: Long): T? {
        database(modelClass).query(tableName(modelClass), null, "id = ?", arrayOf(id.toString()), null, null, null).use { c ->
            return if (c.moveToFirst()) read(modelClass, c) else null
        }
    }

    internal fun database(modelClass: Class<*>): SQLiteDatabase {
        val openHelper = helper ?: object : SQLiteOpenHelper(
            context ?: throw IllegalStateException("LitePal.initialize(context) was not called"), DB_NAME, null, 1
        ) {
            override fun onCreate(db: SQLiteDatabase) {}
            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }.also { helper = it }
        val db = openHelper.writableDatabase
        val table = tableName(modelClass)
        if (createdTables.add(table)) {
            val columns = fields(modelClass).joinToString("") { ", ${it.name} ${sqlType(it.type)}" }
            // IF NOT EXISTS leaves a table made in an earlier run unchanged, so a field added
            // later gets no column, whereas LitePal alters its tables when the litepal.xml version
            // rises.
            db.execSQL("CREATE TABLE IF NOT EXISTS $table (id INTEGER PRIMARY KEY AUTOINCREMENT$columns)")
        }
        return db
    }

    internal fun tableName(modelClass: Class<*>) = modelClass.simpleName.lowercase()

    /** The stored fields: own fields of simple types, but the id, statics and transients. */
    internal fun fields(modelClass: Class<*>): List<Field> {
        val list = ArrayList<Field>()
        var c: Class<*>? = modelClass
        while (c != null && c != LitePalSupport::class.java && c != Any::class.java) {
            c.declaredFields.filterTo(list) {
                !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) && !it.isSynthetic &&
                        it.name != "id" && sqlType(it.type) != null
            }
            c = c.superclass
        }
        list.forEach { it.isAccessible = true }
        return list
    }

    internal fun idField(modelClass: Class<*>): Field? {
        var c: Class<*>? = modelClass
        while (c != null && c != LitePalSupport::class.java) {
            c.declaredFields.firstOrNull { it.name == "id" && !Modifier.isStatic(it.modifiers) }?.let {
                it.isAccessible = true
                return it
            }
            c = c.superclass
        }
        return null
    }

    /**
     * Fields of any other type, such as Date, are silently left out here, whereas LitePal stores
     * Date fields too.
     */
    private fun sqlType(type: Class<*>): String? = when (type) {
        Int::class.javaPrimitiveType, Int::class.javaObjectType, Long::class.javaPrimitiveType, Long::class.javaObjectType,
        Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> "INTEGER"
        Float::class.javaPrimitiveType, Float::class.javaObjectType, Double::class.javaPrimitiveType, Double::class.javaObjectType -> "REAL"
        String::class.java -> "TEXT"
        else -> null
    }

    internal fun values(model: Any): ContentValues {
        val values = ContentValues()
        fields(model.javaClass).forEach { f ->
            when (val v = f.get(model)) {
                null -> values.putNull(f.name)
                is Int -> values.put(f.name, v)
                is Long -> values.put(f.name, v)
                is Boolean -> values.put(f.name, v)
                is Float -> values.put(f.name, v)
                is Double -> values.put(f.name, v)
                else -> values.put(f.name, v.toString())
            }
        }
        return values
    }

    private fun <T> read(modelClass: Class<T>, c: Cursor): T {
        // Models may lack a no-argument constructor (data classes): the shortest one is called with
        // zero values, then every stored field is set from the row.
        val ctor = modelClass.declaredConstructors.minByOrNull { it.parameterCount }!!
        ctor.isAccessible = true
        @Suppress("UNCHECKED_CAST")
        val model = ctor.newInstance(*ctor.parameterTypes.map { zero(it) }.toTypedArray()) as T
        fields(modelClass).forEach { f ->
            val i = c.getColumnIndex(f.name)
            if (i < 0 || c.isNull(i)) return@forEach
            f.set(model, when (f.type) {
                Int::class.javaPrimitiveType, Int::class.javaObjectType -> c.getInt(i)
                Long::class.javaPrimitiveType, Long::class.javaObjectType -> c.getLong(i)
                Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> c.getInt(i) != 0
                Float::class.javaPrimitiveType, Float::class.javaObjectType -> c.getFloat(i)
                Double::class.javaPrimitiveType, Double::class.javaObjectType -> c.getDouble(i)
                else -> c.getString(i)
            })
        }
        val id = c.getLong(c.getColumnIndexOrThrow("id"))
        (model as LitePalSupport).assignId(id)
        return model
    }

    private fun zero(type: Class<*>): Any? = when (type) {
        Int::class.javaPrimitiveType -> 0
        Long::class.javaPrimitiveType -> 0L
        Boolean::class.javaPrimitiveType -> false
        Float::class.javaPrimitiveType -> 0f
        Double::class.javaPrimitiveType -> 0.0
        Short::class.javaPrimitiveType -> 0.toShort()
        Byte::class.javaPrimitiveType -> 0.toByte()
        Char::class.javaPrimitiveType -> ' '
        String::class.java -> ""
        else -> null
    }
}
