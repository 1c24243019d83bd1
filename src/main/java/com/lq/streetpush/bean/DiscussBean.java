/*
 * Holds a comment list: code, msg, a DataBeanX wrapper and DataBean entries. Each entry has the
 * commenter's user_id, the text, a time already given as text, the commenter as a UserBean and, in
 * re_user, a second user known only by nickname. No formatting happens here, so the time string is
 * shown exactly as stored.
 */
package com.lq.streetpush.bean;

import java.util.List;

public class DiscussBean {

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
     * The wrapper level; its data field is the comment list and may be null.
     */
    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            /**
             * Entries carry no id of their own, so two comments cannot be told apart by id from
             * this class.
             */
            private int user_id;
            private String text;
            /**
             * The time arrives as a ready-made String, unlike the int createtime fields of the
             * story beans.
             */
            private String create_time_text;
            private UserBean user;
            /**
             * re_user is null when it was never set, so a reader must check it before calling
             * getNickname().
             */
            private ReUserBean re_user;

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getCreate_time_text() {
                return create_time_text;
            }

            public void setCreate_time_text(String create_time_text) {
                this.create_time_text = create_time_text;
            }

            public UserBean getUser() {
                return user;
            }

            public void setUser(UserBean user) {
                this.user = user;
            }

            public ReUserBean getRe_user() {
                return re_user;
            }

            public void setRe_user(ReUserBean re_user) {
                this.re_user = re_user;
            }

            /**
             * Commenter summary: a nickname and an avatar string.
             */
            public static class UserBean {

                private String nickname;
                private String avatar;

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
             * Holds only a nickname; no avatar or id is kept for this user.
             */
            public static class ReUserBean {

                private String nickname;

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }
            }
        }
    }
}
