/*
 * Declares an empty type with no fields, methods or constructors of its own.
 */
package app.valrelin.model.javabean.store;

public class MyStoreProductTypeBean {
}
