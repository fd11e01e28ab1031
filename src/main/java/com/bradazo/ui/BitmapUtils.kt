/*
 * Reads the EXIF rotation of a photo file and turns a bitmap by that angle so that it displays
 * upright.
 */
package com.bradazo.ui

import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface

object BitmapUtils {

    /**
     * The rotation in degrees that the EXIF orientation of the image asks for, 0 when none.
     */
    fun readPictureDegree(path: String): Int {
        // ExifInterface throws IOException when the file cannot be read.
        return ExifInterface(path).rotationDegrees
    }

    fun rotateBitmap(bitmap: Bitmap, degree: Int): Bitmap? {
        val matrix = Matrix().apply { postRotate(degree.toFloat()) }
        // Builds a filtered copy turned by the matrix; the caller still owns the source bitmap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
