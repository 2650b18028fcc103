package com.evraria.module_main.util

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer

class AudioPlayer(private val context: Context, private val isLooping: Boolean) {

    private var mediaPlayer: MediaPlayer? = null

    init {
        // 初始化 MediaPlayer
        mediaPlayer = MediaPlayer().apply {
            setAudioStreamType(AudioManager.STREAM_MUSIC)// 设置音频流类型
        }
        // 如果需要循环播放，设置监听器
        mediaPlayer?.apply {
            setOnCompletionListener {
                // Looping is done by restarting on completion rather than MediaPlayer's own
                // looping flag, so it follows the isLooping value given at construction.
                if (this@AudioPlayer.isLooping) {
                    mediaPlayer?.start() // 重新启动
                }
            }
        }
    }

    /**
     * 设置音频资源文件
     * @param assetPath assets 文件的路径，如 "audio/sample.mp3"
     */
    fun setAudioFromAssets(assetPath: String) {
        // Reset first so a new data source can be set even after a previous file was loaded.
        mediaPlayer?.reset() // 重置 MediaPlayer 状态

        try {
            // 获取 assets 文件的 AssetFileDescriptor
            context.assets.openFd(assetPath).use { afd ->
                mediaPlayer?.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
            }
            // Prepares synchronously, so this blocks until the file is ready; on failure the
            // player stays unprepared and start does nothing useful.
            mediaPlayer?.prepare()  // 使用同步准备
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 开始播放音频
     */
    fun start() {
        mediaPlayer?.start() // 播放
    }

    /**
     * 暂停播放
     */
    fun pause() {
        mediaPlayer?.pause() // 暂停播放
    }

    /**
     * 重置播放器
     */
    fun reset() {
        mediaPlayer?.reset() // 重置播放器
    }

    /**
     * 重启播放
     */
    fun restart() {
        mediaPlayer?.seekTo(0)
        mediaPlayer?.start() // 重启播放
    }

    /**
     * 设置播放速度
     */
    fun setPlaybackSpeed(speed: Float) {
        // Throws if the player was released, since the null result is forced.
        mediaPlayer?.playbackParams = mediaPlayer?.playbackParams?.setSpeed(speed)!!
    }

    /**
     * 释放 MediaPlayer 资源
     */
    fun release() {
        mediaPlayer?.release() // 释放资源
        // Cleared after release so later calls become no-ops instead of touching a released
        // player.
        mediaPlayer = null
    }

    /**
     * 检查音频是否正在播放
     */
    fun isPlaying(): Boolean {
        return mediaPlayer?.isPlaying == true
    }

    /**
     * 设置音量
     * @param leftVolume  左声道音量 (0.0f - 1.0f)
     * @param rightVolume 右声道音量 (0.0f - 1.0f)
     */
    fun setVolume(leftVolume: Float, rightVolume: Float) {
        mediaPlayer?.setVolume(leftVolume, rightVolume)
    }
}
