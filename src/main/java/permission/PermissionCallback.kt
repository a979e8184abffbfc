package permission

/** Receives the permissions of a request that a screen handles itself. */
fun interface PermissionCallback {
    fun onResult(permissions: Array<String>)
}
