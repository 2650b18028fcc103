/*
 * Drives the song list, the song sheet and the rhythm player through clicks under Robolectric.
 * @Config installs ShadowSpeedMediaPlayer as the MediaPlayer shadow for every test here, so the
 * speed the app sets can be read back. The rhythm test records every player shadow as it is
 * created. It gives each data source a fixed length and checks the player's state after each click
 * and lifecycle step.
 */
package com.evraria.module_main

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.media.MediaPlayer
import android.media.PlaybackParams
import android.os.Looper
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evraria.module_main.activity.LookMusicActivity
import com.evraria.module_main.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import org.robolectric.shadows.ShadowMediaPlayer.State
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/** Robolectric's MediaPlayer keeps no playback parameters; this one keeps what it is given. */
@Implements(MediaPlayer::class)
class ShadowSpeedMediaPlayer : ShadowMediaPlayer() {
    /**
     * Starts as a default PlaybackParams until the app sets one.
     */
    var params = PlaybackParams()

    @Implementation
    fun getPlaybackParams(): PlaybackParams = params

    @Implementation
    fun setPlaybackParams(params: PlaybackParams) {
        this.params = params
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowSpeedMediaPlayer::class])
class MainActivityTest {

    @Test
    fun startListsSongsAndTappingOneOpensItsSheet() {
        // setup() takes the activity through create, start and resume, so the RecyclerView has
        // laid out rows and the view holders below exist.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val rv = activity.binding.rv
        assertEquals(12, rv.adapter!!.itemCount)
        val row = rv.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("APT", row.findViewById<TextView>(R.id.name).text.toString())

        row.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(LookMusicActivity::class.java.name, started.component!!.className)
        // The clicked row's position and name travel as the ID and NAME extras.
        assertEquals(1, started.getIntExtra("ID", -1))
        assertEquals("APT", started.getStringExtra("NAME"))
    }

    @Test
    fun songSheetShowsTitleAndImagesAndClosesWithoutExtras() {
        val intent = Intent(RuntimeEnvironment.getApplication(), LookMusicActivity::class.java)
            .putExtra("ID", 1).putExtra("NAME", "APT")
        val activity = Robolectric.buildActivity(LookMusicActivity::class.java, intent).setup().get()
        assertEquals("APT", activity.binding.tb.leftView.text.toString())
        assertEquals(2, activity.binding.rv.adapter!!.itemCount)

        val bare = Robolectric.buildActivity(LookMusicActivity::class.java).setup().get()
        // Without the ID and NAME extras, the sheet finishes itself at once.
        assertTrue(bare.isFinishing)
    }

    @Test
    fun rhythmRowsPlayLoopingPauseResumeAndChangeSpeed() {
        val players = mutableListOf<ShadowSpeedMediaPlayer>()
        // The cast holds because @Config replaced the MediaPlayer shadow for this class.
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow as ShadowSpeedMediaPlayer }
        // Every source reports 1000 ms of length and no preparation delay, so a player can start
        // without waiting.
        ShadowMediaPlayer.setMediaInfoProvider { MediaInfo(1000, 0) }
        DataSource.setFileDescriptorTransform { _, offset -> "asset at $offset" }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val looper = shadowOf(Looper.getMainLooper())
        fun row(i: Int) = activity.binding.rvTwo.findViewHolderForAdapterPosition(i)!!.itemView
        assertEquals(listOf("节奏1-BPM", "节奏2-BPM", "节奏3-BPM"), (0..2).map { row(it).findViewById<TextView>(R.id.tv).text.toString() })

        row(1).performClick()
        looper.idle()
        fun colour(id: Int) = (ContextCompat.getDrawable(activity, id) as GradientDrawable).color!!.defaultColor
        // Drawables are compared by fill colour because each getDrawable call gives a separate
        // object. Only the clicked row 1 should carry item_sel's colour.
        assertEquals(listOf(R.drawable.item_nor, R.drawable.item_sel, R.drawable.item_nor).map(::colour),
            (0..2).map { (row(it).background as GradientDrawable).color!!.defaultColor })
        // single() also checks that the click created exactly one player.
        val player = players.single()
        val afd = activity.assets.openFd("audio/rhythm2.wav")
        assertEquals(DataSource.toDataSource(afd.fileDescriptor, afd.startOffset, afd.length), player.dataSource)
        assertEquals(State.STARTED, player.state)
        // The time waited is longer than the 1000 ms source, so the player only stays STARTED if
        // it loops.
        looper.idleFor(Duration.ofMillis(1500))
        assertEquals(State.STARTED, player.state)

        row(1).performClick()
        assertEquals(State.PAUSED, player.state)
        // A second click on the playing row pauses the same player, and a third resumes it without
        // making a new one.
        row(1).performClick()
        assertEquals(State.STARTED, player.state)

        activity.binding.speed.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val speeds = dialog.findViewById<RecyclerView>(R.id.rv)
        looper.idle()
        // Idling first lets the dialog's list lay out its rows. Row 2 is the 1.5x choice.
        val speedRow = speeds.findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals("1.5x", speedRow.findViewById<TextView>(R.id.tv).text.toString())
        speedRow.performClick()
        assertEquals(1.5f, player.params.speed)
        assertFalse(dialog.isShowing)

        controller.pause().stop().destroy()
        // Destroying the activity releases the player, which ends in State.END.
        assertEquals(State.END, player.state)
    }
}
