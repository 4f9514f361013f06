/*
 * Holds the url, width, height and color read from one migu tag; ImageTagParser adds an empty
 * instance on each opening tag and fills it through these setters when the tag closes.
 */
package app.richtext;

public class ImageTag {

    public String url;

    public int width;

    public int height;

    public String color;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

}
