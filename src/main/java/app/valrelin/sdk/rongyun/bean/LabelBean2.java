/*
 * Holds a single label string through a getter and setter, with no other logic.
 */
package app.valrelin.sdk.rongyun.bean;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class LabelBean2 {

    private String label;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
