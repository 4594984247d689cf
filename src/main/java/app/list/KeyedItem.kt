package app.list

/**
 * A list item with a stable key: the diff callbacks match and compare such items by key.
 */
interface KeyedItem {
    val key: Any?
}
