package app.download;

/**
 * One file to download: the name it is saved under (without extension) and its URL.
 */
public class DownloadRequest {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
