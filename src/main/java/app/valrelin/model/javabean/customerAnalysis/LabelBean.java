package app.valrelin.model.javabean.customerAnalysis;

/**
 * One interest label of a customer.
 */
public class LabelBean {
    private String labelName;

    public String getLabelName() {
        return labelName;
    }
}
