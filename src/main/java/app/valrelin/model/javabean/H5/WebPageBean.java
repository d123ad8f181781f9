/*
 * Holds what a web page screen needs: the address, whether the page may be shared, a page type
 * number and an item id, all fixed at construction.
 */
package app.valrelin.model.javabean.H5;

public class WebPageBean {
    private boolean sharePage;
    private String webPageUrl;
    private int webPageType;
    private String id;

    public WebPageBean(String webPageUrl, boolean sharePage, int webPageType, String id) {
        this.webPageUrl = webPageUrl;
        this.sharePage = sharePage;
        this.webPageType = webPageType;
        this.id = id;
    }

    public boolean isSharePage() {
        return sharePage;
    }

    public String getWebPageUrl() {
        return webPageUrl;
    }

    public int getWebPageType() {
        return webPageType;
    }

    public String getId() {
        return id;
    }
}
