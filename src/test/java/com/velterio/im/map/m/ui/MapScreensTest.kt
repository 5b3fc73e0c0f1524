/*
 * Robolectric tests for two map screens: one picks the device's own location and returns it as an
 * activity result, and one shows a location passed in the intent and moves a marker when the map
 * is tapped. setUp initializes both SDKs and loads the shadow geocoder with one fixed address, so
 * every reverse lookup in these tests returns that address whatever the coordinates. fix() feeds a
 * GPS fix through the shadow LocationManager. The main looper is idled before state is read so
 * that posted work has run.
 */
package com.velterio.im.map.m.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import com.baidu.location.LocationClient
import com.baidu.mapapi.SDKInitializer
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.SDKOptions
import com.velterio.im.R
import com.velterio.libcommon.application.Core
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class MapScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        SDKInitializer.initialize(app)
        NIMClient.init(app, null, SDKOptions())
        val address = Address(Locale.CHINA).apply {
            adminArea = "福建省"; locality = "厦门市"; subLocality = "思明区"; featureName = "中山公园"
            setAddressLine(0, "福建省厦门市思明区公园南路"); latitude = 24.46; longitude = 118.09
        }
        shadowOf(LocationClient.geocoder(app)).setFromLocation(listOf(address))
    }

    private fun fix(lat: Double, lng: Double) {
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The provider is enabled before the location is simulated, so the GPS provider reports as
        // usable when the screen asks for it.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lng; accuracy = 10f })
    }

    @Test
    fun pickedLocationReturnsTheDeviceFixWithItsAddress() {
        // Fine-location permission is granted so the activity can read the simulated fix that is
        // set up next.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        fix(24.45, 118.08)
        // The screen is launched with arg1 = true, the flag this test pairs with picking the
        // device fix.
        val a = Robolectric.buildActivity(BaiduMapSearchActivityActivity::class.java,
                Intent(app, BaiduMapSearchActivityActivity::class.java).putExtra("arg1", true)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val map = a.findViewById<MapView>(R.id.bmapView).map
        // The map must already be centred on the simulated fix (24.45), to within 1e-9.
        assertEquals(24.45, map.mapStatus.target.latitude, 1e-9)
        // The right-hand toolbar button from the common library is the control that returns the
        // result.
        a.findViewById<View>(com.velterio.libcommon.R.id.tv_right).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val result = shadowOf(a).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        // All three extras are strings, and the longitude key is spelled "lontitude" as the screen
        // writes it. The address is the joined province, city and district, not the street line.
        assertEquals(listOf("24.45", "118.08", "福建省厦门市思明区"), listOf("latitude", "lontitude", "loca_address").map { result.getStringExtra(it) })
        // Only the file: scheme prefix of map_url is checked; the rest of the path is not fixed.
        assertTrue(result.getStringExtra("map_url")!!.startsWith("file:"))
    }

    @Test
    fun receivedLocationIsShownAndATapMovesTheMarker() {
        // arg1 = false together with arg2/arg3 supplies a received latitude and longitude (24.5,
        // 118.1).
        val a = Robolectric.buildActivity(LocationActivity::class.java, Intent(app, LocationActivity::class.java)
                .putExtra("arg1", false).putExtra("arg2", 24.5).putExtra("arg3", 118.1)).setup().get()
        val map = a.findViewById<MapView>(R.id.mapview).map
        assertEquals(24.5 to 118.1, map.mapStatus.target.let { it.latitude to it.longitude })
        assertEquals(15f, map.mapStatus.zoom)
        map.performClick(LatLng(24.46, 118.09))
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails unless exactly one overlay exists, so the tap must replace the marker
        // rather than add a second one.
        assertEquals(24.46, (map.overlays.single() as MarkerOptions).position.latitude, 1e-9)
        assertEquals("福建省厦门市思明区公园南路", a.loca_address)
    }
}
