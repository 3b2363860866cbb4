// Stand-in for the Realm library, whose native library cannot load here: an in-memory store with the members the app calls.
package io.realm

class Realm private constructor() {

    /**
     * Unlike Realm, this runs the block without beginning, committing or cancelling a transaction.
     */
    fun executeTransaction(transaction: (Realm) -> Unit) = transaction(this)

    fun deleteAll() = store.clear()

    fun close() {}

    companion object {
        private val store = mutableListOf<Any>()

        @JvmStatic
        fun getDefaultInstance() = Realm()
    }
}
