/*
 * Holds an int code, a msg and a DataBean describing a single item. The item has many strings:
 * title, banner, introduction, cost, location, tel, organizer, several time texts, and the
 * sign_qrcode and sigin_url values. It also has int counters and three lists of nested types:
 * TagsBean, RelatedActivityBean and RelatedStoryBean entries, each a small holder with an id, a
 * title and, for the related types, a banner. Every class only stores and returns its fields, with
 * no parsing, validation or copying, and unset references stay null.
 */
package com.lq.streetpush.bean;

import java.util.List;

public class TopicDetailBean {

    private int code;
    private String msg;
    /**
     * Null until setData runs, so every getter chain through it needs a null check on an unset
     * instance.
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

        private int id;
        private String title;
        private String banner;
        private String introduction;
        /**
         * Stored as a String, so a numeric amount needs parsing before arithmetic, and non-numeric
         * text is accepted unchanged.
         */
        private String cost;
        private String location_title;
        /**
         * location_x and location_y are Strings, so turning them into numbers is left to callers;
         * for example, Double.parseDouble("12.5") gives 12.5, and malformed text only fails at
         * that point with NumberFormatException.
         */
        private String location_x;
        private String location_y;
        private String tel;
        private String organizer;
        /**
         * The three time values are held only as text, and no ordering between start, end and
         * sign-up end is checked, so an end earlier than the start is stored as given.
         */
        private String start_time_text;
        private String end_time_text;
        private String sign_up_end_time_text;
        private String sign_qrcode;
        private String sigin_url;
        /**
         * An int with no range check, returned exactly as set.
         */
        private int is_hits;
        /**
         * Counters are stored as given and are not tied to is_hits or to the size of any list
         * here.
         */
        private int hits_count;
        private int comment_count;
        /**
         * All three lists are null until set and are stored by reference, not copied.
         */
        private List<TagsBean> tags;
        private List<RelatedActivityBean> related_activity;
        private List<RelatedStoryBean> related_story;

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

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getCost() {
            return cost;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public String getLocation_title() {
            return location_title;
        }

        public void setLocation_title(String location_title) {
            this.location_title = location_title;
        }

        public String getLocation_x() {
            return location_x;
        }

        public void setLocation_x(String location_x) {
            this.location_x = location_x;
        }

        public String getLocation_y() {
            return location_y;
        }

        public void setLocation_y(String location_y) {
            this.location_y = location_y;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getOrganizer() {
            return organizer;
        }

        public void setOrganizer(String organizer) {
            this.organizer = organizer;
        }

        public String getStart_time_text() {
            return start_time_text;
        }

        public void setStart_time_text(String start_time_text) {
            this.start_time_text = start_time_text;
        }

        public String getEnd_time_text() {
            return end_time_text;
        }

        public void setEnd_time_text(String end_time_text) {
            this.end_time_text = end_time_text;
        }

        public String getSign_up_end_time_text() {
            return sign_up_end_time_text;
        }

        public void setSign_up_end_time_text(String sign_up_end_time_text) {
            this.sign_up_end_time_text = sign_up_end_time_text;
        }

        public String getSign_qrcode() {
            return sign_qrcode;
        }

        public void setSign_qrcode(String sign_qrcode) {
            this.sign_qrcode = sign_qrcode;
        }

        public String getSigin_url() {
            return sigin_url;
        }

        public void setSigin_url(String sigin_url) {
            this.sigin_url = sigin_url;
        }

        public int getIs_hits() {
            return is_hits;
        }

        public void setIs_hits(int is_hits) {
            this.is_hits = is_hits;
        }

        public int getHits_count() {
            return hits_count;
        }

        public void setHits_count(int hits_count) {
            this.hits_count = hits_count;
        }

        public int getComment_count() {
            return comment_count;
        }

        public void setComment_count(int comment_count) {
            this.comment_count = comment_count;
        }

        public List<TagsBean> getTags() {
            return tags;
        }

        /**
         * Keeps the passed list itself, so clearing the caller's list also empties what getTags()
         * returns.
         */
        public void setTags(List<TagsBean> tags) {
            this.tags = tags;
        }

        public List<RelatedActivityBean> getRelated_activity() {
            return related_activity;
        }

        public void setRelated_activity(List<RelatedActivityBean> related_activity) {
            this.related_activity = related_activity;
        }

        public List<RelatedStoryBean> getRelated_story() {
            return related_story;
        }

        public void setRelated_story(List<RelatedStoryBean> related_story) {
            this.related_story = related_story;
        }

        /**
         * Nested inside this DataBean, so it is a different type from the same-named tag classes
         * in the other bean files.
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

        /**
         * Holds only id, title and banner; none of the time or location fields of the enclosing
         * DataBean appear here.
         */
        public static class RelatedActivityBean {

            private int id;
            private String title;
            private String banner;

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
        }

        /**
         * Carries a user_id but no nested user object, unlike the story entries in PersonalBean
         * and StoryDetailBean.
         */
        public static class RelatedStoryBean {

            private int id;
            /**
             * Defaults to 0 when unset, which cannot be told apart from an id of 0.
             */
            private int user_id;
            private String title;
            private String banner;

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
        }
    }
}
