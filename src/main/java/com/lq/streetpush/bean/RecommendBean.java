/*
 * Holds an int code, a msg and a DataBeanX wrapper whose only field is a list of DataBean items,
 * so the items sit two data levels deep, reached as getData().getData(). Each item carries display
 * strings, int counters and its own TagsBean list. All classes just store and return fields, with
 * no validation or copying.
 */
package com.lq.streetpush.bean;

import java.util.List;

public class RecommendBean {

    private int code;
    private String msg;
    /**
     * Null until set, and the list inside it is null again until DataBeanX.setData runs, so both
     * levels need checking before iteration.
     */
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
     * Adds one level of nesting only. It cannot also be named DataBean because Java forbids a
     * nested class from sharing the simple name of a class that encloses it.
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

            private int id;
            private String title;
            private String banner;
            private String location_title;
            /**
             * Held as ready-made text and not parsed here, so ordering or comparing items by time
             * needs parsing elsewhere.
             */
            private String start_time_text;
            private String sign_up_end_time_text;
            private int comment_count;
            private int hits_count;
            /**
             * An int, not a boolean, with no range enforced, so whatever value is set is returned
             * as is.
             */
            private int is_hits;
            private List<TagsBean> tags;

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

            public String getStart_time_text() {
                return start_time_text;
            }

            public void setStart_time_text(String start_time_text) {
                this.start_time_text = start_time_text;
            }

            public String getSign_up_end_time_text() {
                return sign_up_end_time_text;
            }

            public void setSign_up_end_time_text(String sign_up_end_time_text) {
                this.sign_up_end_time_text = sign_up_end_time_text;
            }

            public int getComment_count() {
                return comment_count;
            }

            public void setComment_count(int comment_count) {
                this.comment_count = comment_count;
            }

            public int getHits_count() {
                return hits_count;
            }

            public void setHits_count(int hits_count) {
                this.hits_count = hits_count;
            }

            public int getIs_hits() {
                return is_hits;
            }

            public void setIs_hits(int is_hits) {
                this.is_hits = is_hits;
            }

            public List<TagsBean> getTags() {
                return tags;
            }

            /**
             * Keeps the caller's list reference rather than a copy.
             */
            public void setTags(List<TagsBean> tags) {
                this.tags = tags;
            }

            /**
             * Separate from the TagsBean types in the other bean files despite identical fields.
             */
            public static class TagsBean {

                private int id;
                private String title;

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
            }
        }
    }
}
