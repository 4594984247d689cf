package model

/** State of the list footer; STATE_NONE means no footer row. */
enum class LoadMoreState {
    STATE_LOADING, STATE_ERROR, STATE_END, STATE_NONE, STATE_FINISHED
}
