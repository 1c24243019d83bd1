/*
 * Holds an int code, a msg and a DataBean describing one story: ids, title, banner, a content
 * string, int flags and counters, plus a nested UserBean and a TagsBean list. Content is a single
 * String here, whereas CreateStoryBean holds content as a list of type and data pairs. All classes
 * only store and return fields, without checks or copying.
 */
package com.lq.streetpush.bean;

import java.util.List;

public class StoryDetailBean {

    private int code;
    private String msg;
    /**
     * Null until setData runs, so getData().getTitle() throws NullPointerException on an unset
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
        private int user_id;
        private String title;
        private String banner;
        /**
         * One String with no structure imposed here, while CreateStoryBean holds content as a list
         * of ContentBean entries, so converting between the two is left to callers.
         */
        private String content;
        /**
         * These flag fields are ints rather than booleans and no range is checked, so any int set
         * here is returned unchanged.
         */
        private int is_hits;
        private int is_favorite;
        private int is_follow;
        /**
         * Counters are stored as given, and nothing here updates them when a flag such as is_hits
         * changes, so the two drift apart if only one is set.
         */
        private int comment_count;
        private int hits_count;
        private int favorite_count;
        private UserBean user;
        private List<TagsBean> tags;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getIs_hits() {
            return is_hits;
        }

        public void setIs_hits(int is_hits) {
            this.is_hits = is_hits;
        }

        public int getIs_favorite() {
            return is_favorite;
        }

        public void setIs_favorite(int is_favorite) {
            this.is_favorite = is_favorite;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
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

        public int getFavorite_count() {
            return favorite_count;
        }

        public void setFavorite_count(int favorite_count) {
            this.favorite_count = favorite_count;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public List<TagsBean> getTags() {
            return tags;
        }

        /**
         * Stores the passed list reference directly, so the caller's later edits are visible
         * through getTags().
         */
        public void setTags(List<TagsBean> tags) {
            this.tags = tags;
        }

        /**
         * Holds only nickname and avatar, and the user_id lives on the enclosing DataBean rather
         * than in this object.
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
         * A separate nested type from the TagsBean classes in the other bean files, even with
         * identical fields.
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
