/*
 * Holds an int code, a msg and a DataBean whose single field is a UserinfoBean, so account details
 * are reached through getData().getUserinfo(). UserinfoBean carries an int id, a token string,
 * profile strings and an int gender. Every class only stores and returns fields, with no
 * validation or copying.
 */
package com.lq.streetpush.bean;

public class RegisterBean {

    private int code;
    private String msg;
    /**
     * Null until set, and the userinfo inside it is also null until set, so both levels need
     * checking.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Only nests userinfo one level deeper and has no other fields.
     */
    public static class DataBean {

        private UserinfoBean userinfo;

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public void setUserinfo(UserinfoBean userinfo) {
            this.userinfo = userinfo;
        }

        public static class UserinfoBean {

            /**
             * Defaults to 0 when never set, which cannot be told apart here from an explicit id of
             * 0.
             */
            private int user_id;
            /**
             * Stored and returned exactly as given, and this class does not inspect it.
             */
            private String token;
            private String nickname;
            private String avatar;
            private String mobile;
            /**
             * An int while age is a String, so values cannot be copied between the two without
             * conversion, and no range is checked for gender.
             */
            private int gender;
            /**
             * Text rather than a number, so arithmetic or comparison on age needs parsing first,
             * and non-numeric text is accepted as is.
             */
            private String age;
            private String job;
            private String city;
            private String bio;

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public String getToken() {
                return token;
            }

            public void setToken(String token) {
                this.token = token;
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

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public int getGender() {
                return gender;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public String getAge() {
                return age;
            }

            public void setAge(String age) {
                this.age = age;
            }

            public String getJob() {
                return job;
            }

            public void setJob(String job) {
                this.job = job;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getBio() {
                return bio;
            }

            public void setBio(String bio) {
                this.bio = bio;
            }
        }
    }
}
