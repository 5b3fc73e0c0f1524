/*
 * Pins the text and list forms DataHandUtils produces for a band's bytes, using one three-byte
 * sample whose 0xFF checks unsigned handling.
 */
package com.tormeria.mylibrary.utils

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class DataHandUtilsTest {
    private val bytes = byteArrayOf(0x0A, 0xFF.toByte(), 0x10)

    @Test
    fun hexTextOfBandBytes() {
        // parse gives uppercase, dash-joined hex with a (0x) prefix and an empty string for no
        // bytes. bytesToHexStr gives lowercase hex with a space before each byte and null for no
        // bytes.
        assertEquals("(0x) 0A-FF-10", DataHandUtils.parse(bytes))
        assertEquals("", DataHandUtils.parse(ByteArray(0)))
        assertEquals(" 0a ff 10", DataHandUtils.bytesToHexStr(bytes))
        assertNull(DataHandUtils.bytesToHexStr(ByteArray(0)))
    }

    @Test
    fun unsignedValuesAndConcatenation() {
        assertEquals(listOf(10, 255, 16), DataHandUtils.bytesToArrayList(bytes))
        assertArrayEquals(byteArrayOf(0x0A, 0xFF.toByte(), 0x10, 1), DataHandUtils.addBytes(bytes, byteArrayOf(1)))
        // With a null second array, addBytes returns the first array itself, not a copy.
        assertSame(bytes, DataHandUtils.addBytes(bytes, null))
    }
}
