/*
 * Mutable holder for the parts of a saved QR-code card: logo, title, content, introduce text,
 * summery and the QR code itself. Each part is a string with a getter and a setter.
 */
package app.valrelin.model.javabean.customerDevelop;

public class QRCodeSavingBean {
    private String logo;
    private String title;
    private String content;
    private String introduce;
    /**
     * The field, getter and setter all keep the spelling summery.
     */
    private String summery;
    private String qrcode;


    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getSummery() {
        return summery;
    }

    public void setSummery(String summery) {
        this.summery = summery;
    }

    public String getQrcode() {
        return qrcode;
    }

    /**
     * Setters store whatever they are given, null included, with no checks.
     */
    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }
}
