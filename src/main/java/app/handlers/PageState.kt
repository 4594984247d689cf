package app.handlers

data class PageState(
        val pageStateType: PageStateType,
        var msg: String? = null,
        val throwable: Throwable? = null,
        var loadType: LoadType = LoadType.FETCH
) : Cloneable {

    /** Code 1..4 = LOADING, ERROR, EMPTY, SUCCESS (list view models post these codes). */
    constructor(code: Int, throwable: Throwable? = null) :
            this(PageStateType.values()[code - 1], throwable?.message, throwable)

    /**
     * Shallow copy, so msg and loadType can be reassigned without touching the original.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any = super.clone()
}
