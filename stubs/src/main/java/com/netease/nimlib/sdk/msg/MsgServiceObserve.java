/* Stand-in for the NetEase NIM SDK (not served by any registry): only the members the app calls, working on this device. */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public class MsgServiceObserve {
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        MsgService service = NIMClient.getService(MsgService.class);
        if (register) {
            service.recentObservers.add(observer);
        } else {
            service.recentObservers.remove(observer);
        }
    }

    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        MsgService service = NIMClient.getService(MsgService.class);
        if (register) {
            service.receiveObservers.add(observer);
        } else {
            service.receiveObservers.remove(observer);
        }
    }
}
