package paging

/**
 * What a paged list view model supplies: one page of data, and a restart from the first page.
 */
interface ListContract<T> {
    suspend fun fetchData(): List<T>

    fun resetAndLoad()
}
