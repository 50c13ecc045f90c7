// Stand-in for Simple Facebook's Feed: the post a user shares.
package com.sromku.simple.fb.entities;

public class Feed {
    private final String name;
    private final String caption;
    private final String description;
    private final String picture;
    private final String link;

    Feed(Builder b) {
        name = b.name;
        caption = b.caption;
        description = b.description;
        picture = b.picture;
        link = b.link;
    }

    public String getName() {
        return name;
    }

    public String getCaption() {
        return caption;
    }

    public String getDescription() {
        return description;
    }

    public String getPicture() {
        return picture;
    }

    public String getLink() {
        return link;
    }

    public static class Builder {
        private String name;
        private String caption;
        private String description;
        private String picture;
        private String link;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setCaption(String caption) {
            this.caption = caption;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setPicture(String picture) {
            this.picture = picture;
            return this;
        }

        public Builder setLink(String link) {
            this.link = link;
            return this;
        }

        public Feed build() {
            return new Feed(this);
        }
    }
}
