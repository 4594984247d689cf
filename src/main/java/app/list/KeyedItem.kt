package app.list

/**
 * A list item with a stable key: the diff callbacks match such items by key and compare their
 * contents by equality.
 */
interface KeyedItem {
    val key: Any?
}
