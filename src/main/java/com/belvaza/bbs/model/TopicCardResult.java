package com.belvaza.bbs.model;

import java.io.Serializable;
import java.util.List;

/**
 * The topic cards of the feed: each has its topic id, title, a short description, an image and
 * the place (0-based, among the posts) where it is shown.
 */
public class TopicCardResult implements Serializable {

    private List<TopicCard> list;

    public List<TopicCard> getList() {
        return list;
    }

    public void setList(List<TopicCard> list) {
        this.list = list;
    }

    public static class TopicCard implements Serializable {
        private long id;
        private String title;
        private String content;
        private String image;
        private int position;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
