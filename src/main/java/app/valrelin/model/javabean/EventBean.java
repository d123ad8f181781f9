/*
 * Holds an integer event type that getEventType reads and no method here sets.
 */
package app.valrelin.model.javabean;

public class EventBean {
    private int eventType;


    public int getEventType() {
        return eventType;
    }
}
