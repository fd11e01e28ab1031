/*
 * An audio file's path and size, plus a mutable selection flag that starts false.
 */
package com.storage.media

/**
 * An audio file found on shared storage.
 */
class AudioItem(val path: String, val size: Long) {
    var isSelect = false
}
