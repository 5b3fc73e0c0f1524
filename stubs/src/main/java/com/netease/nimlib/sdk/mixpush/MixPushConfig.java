/* Stand-in for the NetEase NIM SDK (not served by any registry): only the members the app calls, working on this device. */
package com.netease.nimlib.sdk.mixpush;

/** Vendor push settings; the stand-in has no vendor channels, so they are only held. */
public class MixPushConfig {
    public String xmAppId, xmAppKey, xmCertificateName, hwCertificateName, mzAppId, mzAppKey, mzCertificateName,
            vivoCertificateName, oppoAppId, oppoAppKey, oppoAppSercet, oppoCertificateName;
}
