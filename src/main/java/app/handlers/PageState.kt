package app.handlers

data class PageState(
        val pageStateType: PageStateType,
        var msg: String? = null,
        val throwable: Throwable? = null,
        var loadType: LoadType = LoadType.FETCH
) : Cloneable {

    /**
     * Shallow copy, so msg and loadType can be reassigned without touching the original.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any = super.clone()
}
