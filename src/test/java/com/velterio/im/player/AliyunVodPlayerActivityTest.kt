/*
 * Tests the video player screen with ShadowMediaPlayer. A 5000 ms media entry is registered for a
 * file URI so the shadow player can play it, and the screen is launched with that URL (arg1) and
 * duration (arg3). Advancing the main-looper clock then drives the elapsed-time label and the seek
 * bar.
 */
package com.velterio.im.player

import android.net.Uri
import android.os.Looper
import android.widget.SeekBar
import android.widget.TextView
import com.velterio.im.R
import com.velterio.libcommon.application.Core
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AliyunVodPlayerActivityTest {

    @Test
    fun videoPlaysWithItsClockAndSeekBar() {
        val app = RuntimeEnvironment.getApplication()
        val url = "file:///data/v.mp4"
        // MediaInfo(5000, 0) gives a duration of 5000 ms and a preparation delay of 0 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(url)), ShadowMediaPlayer.MediaInfo(5000, 0))
        val a = Robolectric.buildActivity(AliyunVodPlayerActivity::class.java, android.content.Intent(app, AliyunVodPlayerActivity::class.java)
                .putExtra("arg1", url).putExtra("arg3", 5000L)).setup().get()
        // A total of 5000 ms is shown as minutes:seconds, "00:05".
        assertEquals("00:05", a.findViewById<TextView>(R.id.tv_all_time).text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        // After 2500 ms the seek bar reads 2, so progress counts whole seconds, with 2.5 cut down
        // to 2.
        assertEquals(2, a.findViewById<SeekBar>(R.id.seekbar).progress)
        assertEquals("00:02", a.findViewById<TextView>(R.id.tv_cur_time).text.toString())
    }
}
