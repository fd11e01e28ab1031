/*
 * A single stateless instance walks the whole external storage tree on each call and matches file
 * extensions without regard to case. It then wraps the matches in the item types that the lists
 * use. Each delete removes a file by its path and reports whether that worked.
 */
package com.files.manager

import android.content.Context
import android.os.Environment
import com.media.files.FileItem
import com.storage.media.AudioItem
import java.io.File

/**
 * Finds the installer packages, videos, photos and audio files on shared storage by their
 * extension, and deletes them.
 */
class ApkFileManager private constructor() {

    /**
     * Type 1 lists the .apk files; no other type is asked for.
     */
    fun getFilesByType(type: Int): MutableList<ApkFile> {
        if (type != 1) return ArrayList()
        // Sizes are read at scan time and are not refreshed afterwards.
        return find(APK).map { ApkFile(it.name, it.path, it.length()) }.toMutableList()
    }

    fun getVideos(): List<FileItem> = find(VIDEO).map { FileItem(it.path, it.length(), 1) }

    fun getPhotos(): List<FileItem> = find(PHOTO).map { FileItem(it.path, it.length(), 2) }

    fun getMusics(): MutableList<AudioItem> = find(AUDIO).map { AudioItem(it.path, it.length()) }.toMutableList()

    /**
     * File.delete returns false, rather than throwing, when the file is gone or cannot be removed.
     */
    fun deleteApk(file: ApkFile): Boolean = File(file.path).delete()

    fun deleteVideoPhoto(item: FileItem): Boolean = File(item.path).delete()

    fun deleteAudio(item: AudioItem): Boolean = File(item.path).delete()

    /**
     * walkTopDown visits every folder, so each call can be slow and belongs off the main thread;
     * folders it cannot list are passed over.
     */
    private fun find(extensions: Set<String>): List<File> =
        Environment.getExternalStorageDirectory().walkTopDown()
            .filter { it.isFile && it.extension.lowercase() in extensions }
            .toList()

    companion object {
        private val APK = setOf("apk")
        // Extensions are compared in lower case, so "MP4" matches mp4.
        private val VIDEO = setOf("mp4", "3gp", "mkv", "avi", "mov", "webm")
        private val PHOTO = setOf("jpg", "jpeg", "png", "gif", "webp", "bmp")
        private val AUDIO = setOf("mp3", "wav", "aac", "m4a", "flac", "ogg", "amr")
        private val instance = ApkFileManager()

        // Returns the same instance whatever context is passed.
        fun getInstance(context: Context): ApkFileManager = instance
    }
}
