package app.valrelin.model.javabean.customerAnalysis;

public class CustomerFeatureAnalysisBean {
}
