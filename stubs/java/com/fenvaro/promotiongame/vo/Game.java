// Stand-in for the promotion game center's game record (not served): only the members that the
// game views call.
package com.fenvaro.promotiongame.vo;

public class Game {
    private final int id;
    private final String title;
    private final String adUrl;

    public Game(int id, String title, String adUrl) {
        this.id = id;
        this.title = title;
        this.adUrl = adUrl;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAdUrl() {
        return adUrl;
    }
}
