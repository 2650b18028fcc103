/*
 * The home screen shows a song list that opens LookMusicActivity and a list of files from the
 * assets folder "audio" that play through one shared AudioPlayer. Its speed button opens a bottom
 * dialog that sets that same player's playback speed, and the player is released in onDestroy.
 */
package com.evraria.module_main.activity

import android.app.Dialog
import android.content.Intent
import android.view.Gravity
import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelActivity
import com.evraria.lib_base.model.bindAdapter
import com.evraria.lib_base.utils.glide
import com.evraria.module_main.adapter.TwoAdapter
import com.evraria.module_main.data.dataList
import com.evraria.module_main.databinding.ActivityMainBinding
import com.evraria.module_main.databinding.DialogBottomBinding
import com.evraria.module_main.databinding.ItemHomeRvBinding
import com.evraria.module_main.databinding.ItemSelectSpeedBinding
import com.evraria.module_main.util.AudioPlayer
import com.evraria.module_main.util.getAssetFileNames

class MainActivity : BaseViewModelActivity<ActivityMainBinding, BaseViewModel>() {

    /**
     * The player is built on first use, and the rhythm list and the speed dialog share this one
     * instance.
     */
    private val audioPlayer by lazy { AudioPlayer(this, true) }

    /** The rhythm file loaded in the player, null until a row is tapped. */
    private var playingPath: String? = null

    override fun createViewModel(): BaseViewModel {
        return BaseViewModel()
    }

    override fun createViewBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // Each row is a (name, image) pair: the Int goes to Glide as the image model, and the
        // String is shown and passed on.
        binding.rv.bindAdapter<ItemHomeRvBinding, Pair<String, Int>>(dataList) {
            onBindView { itemBinding, song, position, _ ->
                glide(itemBinding.iv, song.second)
                itemBinding.name.text = song.first
                itemBinding.root.setOnClickListener {
                    // The target receives the row position as "ID" and the song name as "NAME".
                    startActivity(Intent(this@MainActivity, LookMusicActivity::class.java)
                        .putExtra("ID", position)
                        .putExtra("NAME", song.first))
                }
            }
        }

        val twoAdapter = TwoAdapter()
        twoAdapter.setData(getAssetFileNames(this, "audio"))
        // A new row loads and plays its file; the playing row pauses, and a paused one resumes.
        twoAdapter.setOnItemClickListener { _, _, path ->
            when {
                path != playingPath -> {
                    // playingPath is set before loading, so the next tap on the same row matches
                    // and falls through to pause or resume. For example, tapping A plays it,
                    // tapping A again pauses it, a third tap resumes it, and tapping B loads B.
                    playingPath = path
                    audioPlayer.setAudioFromAssets(path)
                    audioPlayer.start()
                }
                audioPlayer.isPlaying() -> audioPlayer.pause()
                else -> audioPlayer.start()
            }
        }
        binding.rvTwo.adapter = twoAdapter

        binding.speed.setOnClickListener { showSpeedDialog() }
    }

    private fun showSpeedDialog() {
        val dialog = Dialog(this)
        val dialogBinding = DialogBottomBinding.inflate(layoutInflater)
        dialogBinding.rv.bindAdapter<ItemSelectSpeedBinding, Float>(listOf(0.5f, 1.0f, 1.5f, 2.0f)) {
            onBindView { itemBinding, speed, _, _ ->
                itemBinding.tv.text = "${speed}x"
                itemBinding.root.setOnClickListener {
                    // The speed is applied to the shared player, so it also affects whatever file
                    // is already loaded.
                    audioPlayer.setPlaybackSpeed(speed)
                    dialog.dismiss()
                }
            }
        }
        dialog.setContentView(dialogBinding.root)
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.show()
    }

    override fun onDestroy() {
        // The player is released before the activity's own teardown runs.
        audioPlayer.release()
        super.onDestroy()
    }
}
