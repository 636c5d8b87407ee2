// Stand-in for com.marcoscg.licenser.Library (Licenser): one library, its project page and licence.
package com.marcoscg.licenser;

public class Library {
    private final String title;
    private final String url;
    private final License license;

    public Library(String title, String url, License license) {
        this.title = title;
        this.url = url;
        this.license = license;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public License getLicense() {
        return license;
    }
}
