package cn.dravilix.app.utils

import cn.dravilix.app.VideoApplication
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Size and clearing of the app's cache folders (internal and external cache).
 */
object CacheManagerHelper {

    private fun cacheDirs(): List<File> =
        listOfNotNull(VideoApplication.context.cacheDir, VideoApplication.context.externalCacheDir)

    fun getCacheSize(): String = formatSize(cacheDirs().sumOf { folderSize(it) })

    /**
     * Empties the cache folders and every extra folder listed in extraDirs (joined by
     * File.pathSeparator; empty entries are skipped). With deleteDirs the sub-folders go too,
     * otherwise only the files in them.
     */
    fun clearCache(extraDirs: String, deleteDirs: Boolean) {
        val extra = extraDirs.split(File.pathSeparator).filter { it.isNotBlank() }.map { File(it) }
        (cacheDirs() + extra).forEach { dir -> dir.listFiles()?.forEach { delete(it, deleteDirs) } }
    }

    private fun delete(file: File, deleteDirs: Boolean) {
        if (file.isDirectory) {
            file.listFiles()?.forEach { delete(it, deleteDirs) }
            if (deleteDirs) file.delete()
        } else {
            file.delete()
        }
    }

    private fun folderSize(file: File): Long =
        if (file.isDirectory) file.listFiles()?.sumOf { folderSize(it) } ?: 0 else file.length()

    private fun formatSize(bytes: Long): String {
        val units = arrayOf("B", "KB", "MB", "GB")
        var size = BigDecimal(bytes)
        var unit = 0
        while (size >= BigDecimal(1024) && unit < units.size - 1) {
            size = size.divide(BigDecimal(1024))
            unit++
        }
        return size.setScale(2, RoundingMode.HALF_UP).toPlainString() + units[unit]
    }
}
