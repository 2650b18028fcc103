/*
 * Lists one assets directory and returns each entry prefixed with that directory, or an empty list
 * when listing fails.
 */
package com.evraria.module_main.util

import android.content.Context

fun getAssetFileNames(context: Context, directoryPath: String): List<String> {
    val assetManager = context.assets
    val fileNames = mutableListOf<String>()
    try {
        val filesList: Array<out String>? = assetManager.list(directoryPath)

        if (filesList != null) {
            for (fileName in filesList) {
                // For example, directory "audio" with entry "a.mp3" yields "audio/a.mp3".
                fileNames.add("$directoryPath/$fileName")
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return fileNames
}
