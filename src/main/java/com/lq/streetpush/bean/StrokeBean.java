/*
 * Holds an int code, a msg and a DataBeanX whose list holds DataBean entries, each pairing an int
 * is_delete with an ActivityBean of display strings. An activity title is reached as
 * getData().getData().get(i).getActivity().getTitle(), and every step can be null until set. The
 * classes do no checking or copying.
 */
package com.lq.streetpush.bean;

import java.util.List;

public class StrokeBean {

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
             * Kept as an int with no range check, and nothing in these classes filters entries by
             * it, so any filtering falls to callers.
             */
            private int is_delete;
            /**
             * Null until set even when is_delete has a value, since the two fields are set
             * independently.
             */
            private ActivityBean activity;

            public int getIs_delete() {
                return is_delete;
            }

            public void setIs_delete(int is_delete) {
                this.is_delete = is_delete;
            }

            public ActivityBean getActivity() {
                return activity;
            }

            public void setActivity(ActivityBean activity) {
                this.activity = activity;
            }

            /**
             * Carries a subset of the fields of RecommendBean's item class but is a separate type,
             * so an object of one cannot be used as the other.
             */
            public static class ActivityBean {

                private int id;
                private String title;
                private String banner;
                private String location_title;
                /**
                 * Held as display text, with no parsing or time check here.
                 */
                private String sign_up_end_time_text;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getBanner() {
                    return banner;
                }

                public void setBanner(String banner) {
                    this.banner = banner;
                }

                public String getLocation_title() {
                    return location_title;
                }

                public void setLocation_title(String location_title) {
                    this.location_title = location_title;
                }

                public String getSign_up_end_time_text() {
                    return sign_up_end_time_text;
                }

                public void setSign_up_end_time_text(String sign_up_end_time_text) {
                    this.sign_up_end_time_text = sign_up_end_time_text;
                }
            }
        }
    }
}
