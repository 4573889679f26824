package ads

/** Events of one placement (oid), as the app's ad classes receive them. */
interface AdListener2 {
    fun onLoaded(oid: String) {}

    fun onLoadFailed(oid: String, errorMsg: String) {}

    fun onShown(oid: String) {}

    fun onShowFailed(oid: String, errorMsg: String) {}

    fun onRewarded(oid: String) {}

    fun onClosed(oid: String) {}

    fun onClicked(oid: String) {}

    fun onImpression(oid: String) {}
}
