package app.handlers

/** Page states; PageState(code) maps code 1..4 to these in this order. */
enum class PageStateType {
    LOADING, ERROR, EMPTY, SUCCESS
}
