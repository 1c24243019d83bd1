/*
 * Holds an int code, a msg and a DataBean of profile fields: strings for nickname, avatar, bio,
 * age, job, city, mobile, password and tag_ids, an int gender, and a list of ThirdBean entries
 * that each hold one openname string. The classes only store and return fields, with no
 * validation, parsing or copying.
 */
package com.lq.streetpush.bean;

import java.util.List;

public class UserInfoBean {

    private int code;
    private String msg;
    /**
     * Null until set, so callers must check it before reading any profile field.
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

    public static class DataBean {

        private String nickname;
        private String avatar;
        private String bio;
        /**
         * An int while age is a String, so the two need different handling, and neither has a
         * range check.
         */
        private int gender;
        private String age;
        private String job;
        private String city;
        private String mobile;
        private String password;
        /**
         * One String rather than a list, so splitting it into separate ids is up to callers, and
         * an empty or null value is stored as given.
         */
        private String tag_ids;
        /**
         * Null until set and stored by reference, and getThird() returns whichever was set, so
         * callers should handle both an empty list and null.
         */
        private List<ThirdBean> third;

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

        public String getBio() {
            return bio;
        }

        public void setBio(String bio) {
            this.bio = bio;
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

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getTag_ids() {
            return tag_ids;
        }

        public void setTag_ids(String tag_ids) {
            this.tag_ids = tag_ids;
        }

        public List<ThirdBean> getThird() {
            return third;
        }

        public void setThird(List<ThirdBean> third) {
            this.third = third;
        }

        /**
         * Holds only openname and no other field of such an entry.
         */
        public static class ThirdBean {

            private String openname;

            public String getOpenname() {
                return openname;
            }

            public void setOpenname(String openname) {
                this.openname = openname;
            }
        }
    }
}
