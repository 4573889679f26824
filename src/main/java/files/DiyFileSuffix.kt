package files

/** The file suffix of a downloaded DIY resource archive, before it is unpacked. */
object DiyFileSuffix {
    @JvmStatic
    fun getSuffix(): String = ".zip"
}
