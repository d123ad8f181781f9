/*
 * One payment choice: an int method code, a picture URL, a title and a check flag. The flag is the
 * only field with a setter.
 */
package app.valrelin.model.javabean.pay;

public class PayModel {
    private int payMethod;
    private String picUrl;
    private String title;
    private boolean check;


    public int getPayMethod() {
        return payMethod;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
