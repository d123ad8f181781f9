/*
 * Has no fields; only its type carries meaning for whoever receives it.
 */
package app.valrelin.model.event;

public class CustomerRefreshEvent {
}
