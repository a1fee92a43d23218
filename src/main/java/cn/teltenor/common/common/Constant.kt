package cn.teltenor.common.common

/**
 * Desc : constants of the base library
 */
object Constant {

    const val VERSION_RELEASE = 1
    // The shipped build is a release build.
    const val VERSION_STATE = VERSION_RELEASE

    // Photo request codes, apart from the app's own (1-4, 111).
    const val REQUEST_TACKPIC_CODE = 2001
    const val REQUEST_CHOOSE_PHOTO_CODE = 2002
    const val REQUEST_CROP_IMAGE_CODE = 2003

    /**
     * The app's server, with a trailing slash; the System property "laola.server" overrides it.
     */
    val SERVER_ADDRESS: String = System.getProperty("laola.server") ?: "http://localhost:8360/"

    /**
     * The H5 pages' base: SERVER_ADDRESS without the trailing slash.
     */
    val SERVER_ADDRESS_H5 = SERVER_ADDRESS.removeSuffix("/")
}
