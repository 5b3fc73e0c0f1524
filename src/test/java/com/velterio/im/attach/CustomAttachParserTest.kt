/*
 * Checks CustomAttachParser both ways. Attachments sent through the NIM message store come back as
 * the same types with their fields intact. Server JSON picks an attachment class by its type
 * field. The parser must be registered with MsgService before messages are sent or queried.
 */
package com.velterio.im.attach

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.SDKOptions
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CustomAttachParserTest {

    @Test
    fun customAttachmentsComeBackFromTheStoreWithTheirData() {
        // A client logged in as account 9001; all messages go to 9002.
        NIMClient.init(RuntimeEnvironment.getApplication(), LoginInfo("9001", "t"), SDKOptions())
        val msgService = NIMClient.getService(MsgService::class.java)
        msgService.registerCustomAttachmentParser(CustomAttachParser())
        val location = LocationAttachments().apply {
            latitude = "24.5"; longitude = "118.1"; address = "厦门"; url = "file:///m.jpg"; title = "公园"
        }
        msgService.sendMessage(MessageBuilder.createCustomMessage("9002", SessionTypeEnum.P2P, "[位置]", location), false)
        msgService.sendMessage(MessageBuilder.createCustomMessage("9002", SessionTypeEnum.P2P, "贴图", StickerAttachment("yubo", "yubo02")), false)
        var history: List<IMMessage>? = null
        // Anchored 1 ms after now and looking toward older messages, so messages stamped in the
        // current millisecond are included; at most 10 come back.
        msgService.queryMessageListEx(MessageBuilder.createEmptyMessage("9002", SessionTypeEnum.P2P, System.currentTimeMillis() + 1),
                QueryDirectionEnum.QUERY_OLD, 10, true).setCallback(object : RequestCallbackWrapper<List<IMMessage>>() {
            override fun onResult(code: Int, result: List<IMMessage>?, exception: Throwable?) {
                history = result
            }
        })
        // history is read right after setCallback with no wait, so the test relies on the query
        // answering at once.
        val back = history!!.map { it.attachment }
        val loc = back.filterIsInstance<LocationAttachments>().single()
        // Every location field survives the round trip unchanged.
        assertEquals(listOf("24.5", "118.1", "厦门", "file:///m.jpg", "公园"), listOf(loc.latitude, loc.longitude, loc.address, loc.url, loc.title))
        val sticker = back.filterIsInstance<StickerAttachment>().single()
        assertEquals("yubo" to "yubo02", sticker.catalog to sticker.chartlet)
    }

    @Test
    fun serverMessageTypesPickTheirAttachment() {
        val parser = CustomAttachParser()
        // Server messages carry a string "messagetype": "5" gives a red packet with its Title and
        // RedbagID, "1" a group invite and "6" an opened red packet.
        val red = parser.parse("""{"messagetype":"5","Title":"恭喜发财","RedbagID":"77"}""") as RedPacketAttachment
        assertEquals("恭喜发财" to "77", red.title to red.redbagID)
        assertTrue(parser.parse("""{"messagetype":"1"}""") is InviteIntoGroupAttachment)
        assertTrue(parser.parse("""{"messagetype":"6"}""") is RedPacketOpenedAttachment)
        // Stickers use a different shape: a numeric "type" with their fields under "data".
        assertTrue(parser.parse("""{"type":2,"data":{"catalog":"yubo","chartlet":"yubo01"}}""") is StickerAttachment)
    }
}
