package com.taobao.alijk.model;

/**
 * One picture of the home carousel: the image, the page it opens, and its title. The home page
 * stores the banner's position as its title ("0", "1", ...), so the index is read from there.
 */
public class Banner {
    private String title;
    private String actionLink;
    private String imageLink;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIndex() {
        return title;
    }

    public String getActionLink() {
        return actionLink;
    }

    public void setActionLink(String actionLink) {
        this.actionLink = actionLink;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }
}
