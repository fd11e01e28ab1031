/*
 * Gives the camera flow the path of a saved photo and the folder to save it in.
 */
package com.bradazo.ui

import android.content.Context
import android.net.Uri
import android.os.Environment
import com.app.application.AppContext
import java.io.File

object FileUtils {

    /**
     * The file path of a file Uri (CameraX saves to a file).
     */
    fun getPath(context: Context, uri: Uri?): String {
        // Only the Uri's path part is returned, so a content Uri yields a path that is not a file.
        // A null Uri gives an empty string.
        return uri?.path ?: ""
    }

    /**
     * The app's own pictures folder, which needs no storage permission.
     */
    fun getRootPath(): File {
        // getExternalFilesDir returns null when shared storage is unavailable, so the !! throws
        // then.
        return AppContext.CONTEXT.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
    }
}
