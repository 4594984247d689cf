package app.handlers

/** How a list load was triggered: first fetch, pull-to-refresh, next page, previous page. */
enum class LoadType {
    FETCH, REFRESH, MORE, PRE
}
