/*
 * Holds a status code and message plus a DataBean of four contact strings: telephone, address,
 * email and wechat. It is a plain holder with getters and setters and no logic. A field that is
 * never set keeps its Java default: 0 for code and null for each string.
 */
package com.lq.streetpush.bean;

public class AboutBean {

    private int code;
    private String msg;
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
     * The data field is null until set, so callers must check getData() before reading any contact
     * string.
     */
    public static class DataBean {

        private String tel;
        private String address;
        private String email;
        private String wechat;

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getWechat() {
            return wechat;
        }

        public void setWechat(String wechat) {
            this.wechat = wechat;
        }
    }
}
