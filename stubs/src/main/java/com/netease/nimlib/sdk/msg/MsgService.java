/* Stand-in for the NetEase NIM SDK (not served by any registry): only the members the app calls, working on this device. */
package com.netease.nimlib.sdk.msg;

import android.net.Uri;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StandInFuture;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageImpl;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The message store: messages per session, unread counts, recent contacts computed from them.
 * A message can be revoked by its sender within two minutes (code 508 after that).
 */
public class MsgService {
    private static final long REVOKE_TIME = 2 * 60 * 1000;
    private final Map<String, List<MessageImpl>> sessions = new HashMap<>();
    private final Map<String, Integer> unread = new HashMap<>();
    private final Set<String> hidden = new HashSet<>();
    private MsgAttachmentParser parser;
    final List<Observer<List<RecentContact>>> recentObservers = new CopyOnWriteArrayList<>();
    final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    /** Stores a copy; a custom attachment is kept as the registered parser reads its JSON back. */
    private synchronized MessageImpl store(IMMessage message) {
        MessageImpl copy = ((MessageImpl) message).copy();
        if (copy.msgType == MsgTypeEnum.custom && copy.attachment != null && parser != null) {
            copy.attachment = parser.parse(copy.attachment.toJson(false));
        }
        List<MessageImpl> list = sessions.get(copy.sessionId);
        if (list == null) {
            list = new ArrayList<>();
            sessions.put(copy.sessionId, list);
        }
        list.add(copy);
        hidden.remove(copy.sessionId);
        return copy;
    }

    /**
     * Nothing goes over a network here. The real SDK completes the call only after its server
     * accepts the message and delivers it to the other account. This stub instead marks the
     * message successful, stores a copy and reports 200 at once.
     */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        MessageImpl impl = (MessageImpl) message;
        if (impl.attachment instanceof FileAttachment) {
            upload(impl);
            impl.attachStatus = AttachStatusEnum.transferred;
        }
        impl.status = MsgStatusEnum.success;
        synchronized (this) {
            if (resend) {
                removeStored(impl.uuid);
            }
            store(impl);
        }
        notifyRecent(impl.sessionId);
        return new StandInFuture<>(200, null);
    }

    /** The file goes to the upload store; the message then carries its url. */
    private static void upload(MessageImpl impl) {
        FileAttachment file = (FileAttachment) impl.attachment;
        if (file.getPath() != null && file.getUrl() == null) {
            // The real SDK uploads the file to NetEase's NOS cloud storage and sets an http url.
            // Here the file is only copied into a local folder, and the url is a file URI that
            // resolves on this device alone.
            File copy = new File(NIMClient.storageDir("nos"), impl.uuid + "." + file.getExtension());
            if (NosService.copy(new File(file.getPath()), copy)) {
                file.setUrl(Uri.fromFile(copy).toString());
            }
        }
    }

    /** A message from the other side; returns whether an open chat observed it. */
    public boolean receive(IMMessage message) {
        MessageImpl impl = (MessageImpl) message;
        if (impl.attachment instanceof FileAttachment) {
            // the sender's file is on the sender's device: here there is only its url, until downloaded
            upload(impl);
            ((FileAttachment) impl.attachment).setPath(null);
            impl.attachStatus = AttachStatusEnum.def;
        }
        impl.direct = MsgDirectionEnum.In;
        impl.fromAccount = impl.sessionId;
        impl.status = MsgStatusEnum.success;
        NIMClient.getService(UserService.class).addAccount(impl.fromAccount, impl.fromNick);
        MessageImpl stored;
        synchronized (this) {
            stored = store(impl);
            if (impl.config == null || impl.config.enableUnreadCount) {
                Integer count = unread.get(impl.sessionId);
                unread.put(impl.sessionId, count == null ? 1 : count + 1);
            }
        }
        List<IMMessage> list = Collections.singletonList(stored);
        for (Observer<List<IMMessage>> observer : receiveObservers) {
            NIMClient.runOnMain(() -> observer.onEvent(list));
        }
        notifyRecent(impl.sessionId);
        return !receiveObservers.isEmpty();
    }

    public InvocationFuture<Void> saveMessageToLocalEx(IMMessage message, boolean notify, long time) {
        ((MessageImpl) message).time = time;
        store(message);
        if (notify) {
            notifyRecent(message.getSessionId());
        }
        return new StandInFuture<>(200, null);
    }

    public synchronized InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction,
                                                                           int limit, boolean asc) {
        List<IMMessage> found = new ArrayList<>();
        List<MessageImpl> list = sessions.get(anchor.getSessionId());
        boolean old = direction == QueryDirectionEnum.QUERY_OLD;
        if (list != null) {
            for (MessageImpl m : list) {
                boolean side = old ? m.time < anchor.getTime() : m.time > anchor.getTime();
                if (side && !m.uuid.equals(anchor.getUuid())) {
                    found.add(m);
                }
            }
        }
        // oldest first, equal times in the order they were stored; the limit is taken next to the anchor
        Collections.sort(found, (a, b) -> Long.compare(a.getTime(), b.getTime()));
        int n = Math.min(limit, found.size());
        found = new ArrayList<>(old ? found.subList(found.size() - n, found.size()) : found.subList(0, n));
        if (!asc) {
            Collections.reverse(found);
        }
        return new StandInFuture<>(200, found);
    }

    public synchronized List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> found = new ArrayList<>();
        for (List<MessageImpl> list : sessions.values()) {
            for (MessageImpl m : list) {
                if (uuids.contains(m.uuid)) {
                    found.add(m);
                }
            }
        }
        return found;
    }

    public synchronized InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return new StandInFuture<>(200, recentContacts(null));
    }

    private synchronized List<RecentContact> recentContacts(String only) {
        List<RecentContact> recents = new ArrayList<>();
        for (Map.Entry<String, List<MessageImpl>> e : sessions.entrySet()) {
            if (e.getValue().isEmpty() || hidden.contains(e.getKey()) || (only != null && !only.equals(e.getKey()))) {
                continue;
            }
            MessageImpl last = Collections.max(e.getValue(), (a, b) -> Long.compare(a.time, b.time));
            Integer count = unread.get(e.getKey());
            recents.add(new Recent(last, count == null ? 0 : count));
        }
        Collections.sort(recents, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return recents;
    }

    private void notifyRecent(String sessionId) {
        List<RecentContact> changed = recentContacts(sessionId);
        if (changed.isEmpty()) {
            return;
        }
        for (Observer<List<RecentContact>> observer : recentObservers) {
            NIMClient.runOnMain(() -> observer.onEvent(changed));
        }
    }

    public void clearUnreadCount(String account, SessionTypeEnum type) {
        synchronized (this) {
            if (unread.remove(account) == null) {
                return;
            }
        }
        notifyRecent(account);
    }

    /** A read receipt tells the other side; there is no other device here to tell. */
    public void sendMessageReceipt(String sessionId, IMMessage message) {
    }

    /** The "remote" copy is the file behind the url; it is fetched into this device's store. */
    public AbortableFuture<Void> downloadAttachment(IMMessage message, boolean thumb) {
        if (!(message.getAttachment() instanceof FileAttachment)) {
            return new StandInFuture<>(414, null);
        }
        FileAttachment file = (FileAttachment) message.getAttachment();
        if (file.getPath() == null) {
            String url = file.getUrl();
            File source = url == null ? null : new File(Uri.parse(url).getPath());
            // The copy runs synchronously before the future is returned. The real SDK downloads in
            // the background and reports progress and attachment status through its observers.
            if (source == null || !source.isFile() || !NosService.copy(source, new File(file.getPathForSave()))) {
                return new StandInFuture<>(404, null);
            }
            file.setPath(file.getPathForSave());
        }
        if (thumb && file instanceof ImageAttachment) {
            file.setThumbPath(file.getPath());
        }
        ((MessageImpl) message).attachStatus = AttachStatusEnum.transferred;
        return new StandInFuture<>(200, null);
    }

    /**
     * Only the copy on this device is removed. The real SDK also tells its server, which removes
     * the message for the other side and notifies it there.
     */
    public InvocationFuture<Void> revokeMessage(IMMessage message) {
        if (message.getDirect() != MsgDirectionEnum.Out || System.currentTimeMillis() - message.getTime() > REVOKE_TIME) {
            return new StandInFuture<>(508, null);
        }
        removeStored(message.getUuid());
        notifyRecent(message.getSessionId());
        return new StandInFuture<>(200, null);
    }

    public void deleteChattingHistory(IMMessage message) {
        removeStored(message.getUuid());
    }

    private synchronized void removeStored(String uuid) {
        for (List<MessageImpl> list : sessions.values()) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).uuid.equals(uuid)) {
                    list.remove(i);
                }
            }
        }
    }

    public synchronized void deleteRecentContact2(String account, SessionTypeEnum type) {
        hidden.add(account);
        unread.remove(account);
    }

    public synchronized void clearChattingHistory(String account, SessionTypeEnum type) {
        sessions.remove(account);
    }

    /** Recent contacts are kept on this device only, so there is no roaming copy to drop. */
    public InvocationFuture<Void> deleteRoamingRecentContact(String account, SessionTypeEnum type) {
        return new StandInFuture<>(200, null);
    }

    private static class Recent implements RecentContact {
        private final MessageImpl last;
        private final int unread;

        Recent(MessageImpl last, int unread) {
            this.last = last;
            this.unread = unread;
        }

        public String getContactId() {
            return last.sessionId;
        }

        public String getFromAccount() {
            return last.fromAccount;
        }

        public SessionTypeEnum getSessionType() {
            return last.sessionType;
        }

        public String getContent() {
            return last.content;
        }

        public long getTime() {
            return last.time;
        }

        /**
         * This is always 0 here, since nothing in this stub can set a tag. The real RecentContact
         * returns the tag the app last set on it.
         */
        public long getTag() {
            return 0;
        }

        public int getUnreadCount() {
            return unread;
        }

        public MsgTypeEnum getMsgType() {
            return last.msgType;
        }

        public MsgAttachment getAttachment() {
            return last.attachment;
        }

        public String getRecentMessageId() {
            return last.uuid;
        }
    }
}
