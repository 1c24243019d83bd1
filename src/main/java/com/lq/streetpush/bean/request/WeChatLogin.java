/*
 * Plain data holder for a login request: a platform string plus a nested user-info object with
 * avatar url, openId, unionId and nick name. Every field is read and written only through its
 * getter and setter, with no checks, so any of them may be null.
 */
package com.lq.streetpush.bean.request;

public class WeChatLogin {

    private String platform;
    /**
     * Stays null until setUserInfo is called; getUserInfo never creates one.
     */
    private UserInfoBean userInfo;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public static class UserInfoBean {

        private String avatarUrl;
        private String openId;
        private String unionId;
        private String nickName;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getOpenId() {
            return openId;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public String getUnionId() {
            return unionId;
        }

        public void setUnionId(String unionId) {
            this.unionId = unionId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }
}
