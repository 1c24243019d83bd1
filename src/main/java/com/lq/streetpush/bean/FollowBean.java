/*
 * Holds a list of follow links: code, msg, a DataBeanX wrapper and DataBean entries. Each entry
 * pairs user_id with follow_user_id and also carries both users as objects with an id, nickname
 * and avatar, so a screen can show either side of the link. No method relates the plain id fields
 * to the ids inside the objects.
 */
package com.lq.streetpush.bean;

import java.util.List;

public class FollowBean {

    private int code;
    private String msg;
    private DataBeanX data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * The wrapper level; its data field is the list and may be null.
     */
    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One follow link with its own id.
         */
        public static class DataBean {

            private int id;
            private int user_id;
            /**
             * follow_user_id and follow_user's id are stored separately, and nothing here checks
             * that they agree.
             */
            private int follow_user_id;
            /**
             * user and follow_user may each be null when unset, so read them only after a null
             * check.
             */
            private UserBean user;
            private FollowUserBean follow_user;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public int getFollow_user_id() {
                return follow_user_id;
            }

            public void setFollow_user_id(int follow_user_id) {
                this.follow_user_id = follow_user_id;
            }

            public UserBean getUser() {
                return user;
            }

            public void setUser(UserBean user) {
                this.user = user;
            }

            public FollowUserBean getFollow_user() {
                return follow_user;
            }

            public void setFollow_user(FollowUserBean follow_user) {
                this.follow_user = follow_user;
            }

            /**
             * The user on the user_id side of the link.
             */
            public static class UserBean {

                private int id;
                private String nickname;
                private String avatar;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }
            }

            /**
             * The followed user. It has the same fields as UserBean but is a separate type, so
             * neither can be passed where the other is expected.
             */
            public static class FollowUserBean {

                private int id;
                private String nickname;
                private String avatar;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }
            }
        }
    }
}
