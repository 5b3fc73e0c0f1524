/* Stand-in for the NetEase NIM SDK (not served by any registry): only the members the app calls, working on this device. */
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StandInFuture;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** User infos of the accounts this device has met: the logged-in one and those who wrote to it. */
public class UserService {
    private final Map<String, NimUserInfo> users = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<Observer<List<NimUserInfo>>> observers = new CopyOnWriteArrayList<>();

    public List<NimUserInfo> getAllUserInfo() {
        synchronized (users) {
            return new ArrayList<>(users.values());
        }
    }

    /**
     * Gives back only infos this device already holds and silently leaves out unknown accounts,
     * while the NIM SDK fetches them from its server.
     */
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> list = new ArrayList<>();
        for (String account : accounts) {
            NimUserInfo info = users.get(account);
            if (info != null) {
                list.add(info);
            }
        }
        return new StandInFuture<>(200, list);
    }

    void observe(Observer<List<NimUserInfo>> observer, boolean register) {
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    public void addAccount(String account, String name) {
        NimUserInfo old = users.get(account);
        if (account == null || (old != null && (name == null || name.equals(old.getName())))) {
            return;
        }
        NimUserInfo info = new NimUserInfo() {
            public String getAccount() {
                return account;
            }

            public String getName() {
                return name;
            }

            // Always null, while the SDK gives the avatar URL an account has set.
            public String getAvatar() {
                return null;
            }
        };
        users.put(account, info);
        List<NimUserInfo> changed = Collections.singletonList(info);
        for (Observer<List<NimUserInfo>> observer : observers) {
            NIMClient.runOnMain(() -> observer.onEvent(changed));
        }
    }
}
