/*
 * Declares a type with no fields or methods, so it carries no data.
 */
package app.valrelin.model.javabean;

public class MyInvitationCustomerListBean {
}
