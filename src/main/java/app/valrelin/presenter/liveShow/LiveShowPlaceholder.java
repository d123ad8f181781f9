/*
 * Declares an empty class with no fields or methods.
 */
package app.valrelin.presenter.liveShow;

public class LiveShowPlaceholder {

}
