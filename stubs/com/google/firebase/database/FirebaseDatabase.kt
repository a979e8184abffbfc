// Stand-in for Firebase Realtime Database (not served by Maven Central): an in-memory JSON tree with value listeners.
package com.google.firebase.database

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

/** One process-wide tree; this client counts as connected, so ".info/connected" holds true. */
class FirebaseDatabase private constructor() {
    internal val gson = Gson()
    private val root = JsonObject()
    private val listeners = mutableListOf<Pair<String, ValueEventListener>>()
    private val main = Handler(Looper.getMainLooper())

    init {
        // This stub fixes .info/connected at true, where Firebase sets it from the live connection
        // to its server.
        write(".info/connected", JsonPrimitive(true))
    }

    fun getReference(path: String): DatabaseReference = DatabaseReference(this, normalize(path))

    private fun normalize(path: String) = path.split('/').filter { it.isNotEmpty() }.joinToString("/")

    @Synchronized
    internal fun read(path: String): JsonElement? {
        var node: JsonElement = root
        for (key in path.split('/').filter { it.isNotEmpty() }) {
            node = (node as? JsonObject)?.get(key) ?: return null
        }
        return node.deepCopy()
    }

    @Synchronized
    internal fun write(path: String, value: JsonElement?) {
        val keys = path.split('/').filter { it.isNotEmpty() }
        var node = root
        for (key in keys.dropLast(1)) {
            node = node.get(key) as? JsonObject ?: JsonObject().also { node.add(key, it) }
        }
        if (value == null || value is JsonNull) node.remove(keys.last()) else node.add(keys.last(), value)
    }

    internal fun set(path: String, value: Any?) {
        write(path, if (value == null) null else gson.toJsonTree(value))
        val related = synchronized(this) {
            listeners.filter { (p, _) -> p == path || p.startsWith("$path/") || path.startsWith("$p/") || p.isEmpty() }
        }
        related.forEach { (p, l) -> deliver(p, l) }
    }

    internal fun addListener(path: String, listener: ValueEventListener) {
        synchronized(this) { listeners += path to listener }
        deliver(path, listener)
    }

    internal fun removeListener(path: String, listener: ValueEventListener) {
        synchronized(this) { listeners.removeAll { it.first == path && it.second === listener } }
    }

    private fun deliver(path: String, listener: ValueEventListener) {
        main.post {
            val still = synchronized(this) { listeners.any { it.first == path && it.second === listener } }
            if (still) listener.onDataChange(DataSnapshot(read(path), gson))
        }
    }

    companion object {
        private val shared by lazy { FirebaseDatabase() }

        @JvmStatic
        fun getInstance(): FirebaseDatabase = shared
    }
}

class DatabaseReference internal constructor(private val db: FirebaseDatabase, private val path: String) {
    /**
     * Unlike Firebase, whose setValue returns a Task and syncs with a server, this writes only to
     * the in-memory tree of this process.
     */
    fun setValue(value: Any?) = db.set(path, value)

    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        db.addListener(path, listener)
        return listener
    }

    fun removeEventListener(listener: ValueEventListener) = db.removeListener(path, listener)
}

class DataSnapshot internal constructor(private val value: JsonElement?, private val gson: Gson) {
    fun <T> getValue(valueType: Class<T>): T? = value?.let { gson.fromJson(it, valueType) }
}

class DatabaseError internal constructor(val message: String) {
    fun toException(): DatabaseException = DatabaseException(message)
}

class DatabaseException(message: String) : RuntimeException(message)

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)
    /**
     * This stub never calls onCancelled; Firebase calls it when a listener is refused, for example
     * by security rules.
     */
    fun onCancelled(error: DatabaseError)
}
