package android.launcher.setting.model;

/** One row of the gesture tips: what to do, and a picture of it (a drawable resource id). */
public class GestureData {
    private String title;
    private int image;

    public GestureData(String title, int image) {
        this.title = title;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }
}
