/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package app.valrelin.view.customer;

public class CustomerPlaceholderTwo {
}
