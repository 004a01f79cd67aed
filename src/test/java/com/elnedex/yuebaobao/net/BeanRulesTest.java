/*
 * Checks bean post-processing rules under Robolectric without starting the stub backend. The beans
 * are filled through fastjson, direct field writes or a Parcel, and then their parse, getter or
 * creator methods are run. Each test asserts the result the screens depend on. One test sets a
 * system property and always clears it in finally so later tests do not see it.
 */
package com.elnedex.yuebaobao.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.elnedex.yuebaobao.net.bean.OrderSettingTopBean;
import com.elnedex.yuebaobao.net.bean.req.ReqNewPackage;
import com.elnedex.yuebaobao.net.bean.resp.RespAppInit;
import com.elnedex.yuebaobao.net.bean.resp.RespChatRoomList;
import com.elnedex.yuebaobao.net.bean.resp.RespEnterMusicRoom;
import com.elnedex.yuebaobao.net.bean.resp.RespGiftList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BeanRulesTest {

    @Test
    public void appInitKeepsFourTopButtonsAndSongOptionsParseOnce() {
        RespAppInit init = JSON.parseObject("{\"topBtnList_V260\":[{},{},{},{},{},{}]}", RespAppInit.class);
        // Six buttons arrive and parse keeps four.
        assertEquals(4, init.parse().topBtnList_V260.size());

        RespAppInit.ChatRoomConfigEntity config = new RespAppInit.ChatRoomConfigEntity();
        config.songBtnShow = "0";
        config.songOptions = "{\"page_btn_img\":\"a.png\"}";
        // With songBtnShow "0", parse leaves songOptionsValue null even though the options hold
        // valid JSON.
        config.parse();
        assertNull(config.songOptionsValue);
        config.songBtnShow = "1";
        config.songOptions = "{\"page_btn_img\":\r\n\"a.png\"}";
        // The CRLF inside the JSON still parses, and parse also removes it from the stored
        // songOptions string.
        config.parse();
        assertEquals("a.png", config.songOptionsValue.page_btn_img);
        assertFalse(config.songOptions.contains("\r\n"));
    }

    @Test
    public void giftListFlattensStampsTypeAndSortsStably() {
        RespGiftList list = JSON.parseObject("{\"giftList\":["
                + "{\"typeId\":\"A\",\"giftInfo\":[{\"giftSortNum\":2},{\"giftSortNum\":1}]},"
                + "{\"typeId\":\"B\",\"giftInfo\":[{\"giftSortNum\":1}]},{\"typeId\":\"C\"}]}", RespGiftList.class);
        // Type A has sort numbers 2 and 1, type B has 1, and type C has no gifts. Flattening and
        // sorting ascending gives A(1), B(1), A(2), so the tie keeps input order and each gift
        // carries its type's typeId.
        List<RespGiftList.GiftInfoEntity> gifts = list.parse();
        assertEquals(3, gifts.size());
        assertEquals("A", gifts.get(0).typeId);
        assertEquals("B", gifts.get(1).typeId);
        assertEquals(2, gifts.get(2).giftSortNum);
        // A list that was never filled parses to an empty list rather than null.
        assertTrue(new RespGiftList().parse().isEmpty());
    }

    @Test
    public void quickMessagesAreTheRepliesContents() {
        // SupportNonPublicField lets fastjson fill fields that are not public as well.
        RespEnterMusicRoom room = JSON.parseObject("{\"snatchQuickReplyList\":[{\"content\":\"hi\"},{\"content\":\"ok\"}]}", RespEnterMusicRoom.class, Feature.SupportNonPublicField);
        assertEquals(java.util.Arrays.asList("hi", "ok"), room.getQuicklyMsgs());
        // A fresh room with no replies gives an empty list, not null.
        assertTrue(new RespEnterMusicRoom().getQuicklyMsgs().isEmpty());
    }

    @Test
    public void roomEntityCrossesAParcelWithItsWrittenFieldsOnly() {
        RespChatRoomList.ChatRoomListEntity entity = new RespChatRoomList.ChatRoomListEntity();
        entity.roomId = "2001";
        entity.roomName = "夜聊";
        entity.num = 7;
        entity.anchorLevel = 3;
        entity.isAdmin = true;
        Parcel parcel = Parcel.obtain();
        entity.writeToParcel(parcel, 0);
        // Rewinding to position 0 is required before the creator reads, or it would start past the
        // written data.
        parcel.setDataPosition(0);
        RespChatRoomList.ChatRoomListEntity copy = RespChatRoomList.ChatRoomListEntity.CREATOR.createFromParcel(parcel);
        assertEquals("2001", copy.roomId);
        assertEquals("夜聊", copy.roomName);
        assertEquals(7, copy.num);
        assertEquals(3, copy.anchorLevel);
        // isAdmin was set true before writing but reads false after the round trip, so it is not
        // carried by the Parcel.
        assertFalse(copy.isAdmin);
    }

    @Test
    public void orderSettingsTextsAndTheCommonBlock() {
        OrderSettingTopBean bean = new OrderSettingTopBean();
        // With 18 and 9 as the first two arguments the duration reads "09:00至18:00". Mask 0x3f
        // covers Monday to Saturday, three days per line.
        bean.parse(18, 9, 0x3f);
        assertEquals("09:00至18:00", bean.durationText);
        assertEquals("周一、周二、周三\n周四、周五、周六", bean.repeatText);
        bean.parseRepeat(0x7f);
        assertEquals("每天", bean.repeatText);

        // The request's common block takes its userId from this system property when the request
        // is constructed, so the property must be set first.
        System.setProperty("ybb.userId", "10002");
        try {
            ReqNewPackage req = new ReqNewPackage();
            assertEquals("10002", req.common.userId);
            assertEquals("android", req.common.deviceGroupId);
            // udid must be a String instance.
            assertSame(String.class, req.common.device.udid.getClass());
        } finally {
            System.clearProperty("ybb.userId");
        }
    }
}
