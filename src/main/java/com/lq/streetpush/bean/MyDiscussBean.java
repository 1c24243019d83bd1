/*
 * Holds a list of comment records in three levels. DataBeanXX wraps the list, each DataBeanX is
 * one record, and that record's DataBean holds only a title. Every level has a field named data,
 * each of a different type. Each extra X marks a class one level above the class named with one
 * fewer X. Nothing here is computed or validated, and any level may be null if never set.
 */
package com.lq.streetpush.bean;

import java.util.List;

public class MyDiscussBean {

    private int code;
    private String msg;
    private DataBeanXX data;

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

    public DataBeanXX getData() {
        return data;
    }

    public void setData(DataBeanXX data) {
        this.data = data;
    }

    /**
     * The outer wrapper; its data field is the list of DataBeanX records.
     */
    public static class DataBeanXX {

        private List<DataBeanX> data;

        public List<DataBeanX> getData() {
            return data;
        }

        public void setData(List<DataBeanX> data) {
            this.data = data;
        }

        /**
         * In this file DataBeanX is the entry, whereas in the other list beans DataBeanX is the
         * wrapper, so the names do not match across files.
         */
        public static class DataBeanX {

            private int id;
            private int user_id;
            /**
             * model_id and data_id are two plain ints; the only related detail loaded here is the
             * title in the nested DataBean.
             */
            private int model_id;
            private int data_id;
            /**
             * is_review is an int with no range enforced here.
             */
            private int is_review;
            /**
             * The time is held as already-formatted text.
             */
            private String create_time_text;
            /**
             * Author summary with a nickname and avatar; it is null if never set.
             */
            private UserBean user;
            private DataBean data;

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

            public int getModel_id() {
                return model_id;
            }

            public void setModel_id(int model_id) {
                this.model_id = model_id;
            }

            public int getData_id() {
                return data_id;
            }

            public void setData_id(int data_id) {
                this.data_id = data_id;
            }

            public int getIs_review() {
                return is_review;
            }

            public void setIs_review(int is_review) {
                this.is_review = is_review;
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

            public DataBean getData() {
                return data;
            }

            public void setData(DataBean data) {
                this.data = data;
            }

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
             * The innermost level: a single title string, and no id.
             */
            public static class DataBean {

                private String title;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }
        }
    }
}
