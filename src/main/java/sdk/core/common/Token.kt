package sdk.core.common

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * A serializable handle on an object that is not: the object stays in this process, and the handle
 * (which may travel in an Intent) carries only its id. Invalidating drops the object.
 */
class Token<T : Any>(value: T) : java.io.Serializable {
    private val id: Long = nextId.incrementAndGet()

    init {
        values[id] = value
    }

    @Suppress("UNCHECKED_CAST")
    fun getOrNull(): T? = values[id] as T?

    fun invalidate() {
        values.remove(id)
    }

    override fun toString(): String = "Token($id)"

    private companion object {
        private val nextId = AtomicLong()
        private val values = ConcurrentHashMap<Long, Any>()
    }
}
