package com.evraria.module_main

import android.content.Intent
import android.widget.TextView
import com.evraria.module_main.activity.LookMusicActivity
import com.evraria.module_main.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startListsSongsAndTappingOneOpensItsSheet() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val rv = activity.binding.rv
        assertEquals(12, rv.adapter!!.itemCount)
        val row = rv.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("APT", row.findViewById<TextView>(R.id.name).text.toString())

        row.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(LookMusicActivity::class.java.name, started.component!!.className)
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
        assertTrue(bare.isFinishing)
    }
}
