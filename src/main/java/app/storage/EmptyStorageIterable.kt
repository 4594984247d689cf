package app.storage

import t6.l_2

class EmptyStorageIterable(storageManager: l_2) : StorageIterable {

    val items: Iterable<Any> = emptyList()

    init {
        // e() runs once per construction; items stays empty regardless.
        storageManager.e()
    }
}
