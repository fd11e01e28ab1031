/*
 * Path and byte size of a found file; isSelect starts false.
 */
package com.media.files

/**
 * A video (mode_type 1) or photo (mode_type 2) found on shared storage.
 */
class FileItem(val path: String, val size: Long, val mode_type: Int) {
    var isSelect = false
}
