/*
 * Holds the fields for a story to be written: banner, title, an int id and an ordered list of
 * ContentBean entries, each pairing a type string with a data string. The class only stores
 * values: id stays 0 unless setId is called, and content keeps the caller's list reference rather
 * than a copy.
 */
package com.lq.streetpush.bean.request;

import java.util.List;

public class CreateStoryBean {

    private String banner;
    private String title;
    private List<ContentBean> content;
    private int id;

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public static class ContentBean {

        private String type;
        private String data;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
