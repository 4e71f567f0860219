/*
 * Holds one video entry read from the database: title, message, URL, description and an enabled
 * flag. Note the constructor takes description before enabled, and enabled may be null when the
 * stored field is absent.
 */
package my.tv.live.gio.bean;

public class Video {
    String title;
    String message;
    String url;
    Boolean enabled;
    String description;

    public Video(String title, String message, String url, String description, Boolean enabled) {
        this.title = title;
        this.message = message;
        this.url = url;
        this.enabled = enabled;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }
}
