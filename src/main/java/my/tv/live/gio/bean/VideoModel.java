/*
 * Plain holder for a video entry with id, title, image URL, enabled flag and size, all set once in
 * the constructor, which takes id first. getVideoUrl and getEnabled both return the same enabled
 * field.
 */
package my.tv.live.gio.bean;

public class VideoModel {
    String title;
    String imageUrl;
    Boolean enabled;
    String id;
    String size;

    public VideoModel(String id, String title, String imageUrl, Boolean enabled, String size) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.enabled = enabled;
        this.id = id;
        this.size = size;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Boolean getVideoUrl() {
        return enabled;
    }

    public String getSize() {
        return size;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public String getId() {
        return id;
    }
}
