/*
 * Read-only user record for an account id: its fields have no setters or constructor, so only
 * reflective filling, such as a JSON parser, sets them, and absent numbers stay 0.
 */
package com.velterio.libservice.bean;

/**
 * 云信账号对应的用户信息
 */
public class GetUserInfosBean {

    public static class Data {
        private String accid;
        private String name;
        private String icon;
        private int mute;
        private int shid;

        public String getAccid() {
            return accid;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public int getMute() {
            return mute;
        }

        public int getShid() {
            return shid;
        }
    }
}
