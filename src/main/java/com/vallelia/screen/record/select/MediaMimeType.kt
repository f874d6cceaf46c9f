package com.vallelia.screen.record.select

/**
 * The picker's media types (the value SelectConfig.mediaType holds) and the mime checks the grid
 * and MediaCollection use.
 */
object MediaMimeType {
    fun imageAndVideo(): Int = 0

    fun ofImage(): Int = 1

    fun ofVideo(): Int = 2

    fun isImage(mimeType: String?): Boolean = mimeType?.startsWith("image") == true

    fun isVideo(mimeType: String?): Boolean = mimeType?.startsWith("video") == true

    fun isGif(mimeType: String?): Boolean = mimeType == "image/gif"

    /** Taller than three widths. */
    fun isLongImage(width: Int, height: Int): Boolean = height > width * 3

    /** Image kinds the grid cannot decode are left out of the list. */
    fun skippedMimePrefix(): String = "image/vnd"

    fun otherSkippedMimePrefix(): String = "image/svg"
}
