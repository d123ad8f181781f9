/*
 * Wraps a single int total, which reads 0 until something assigns it.
 */
package app.valrelin.model.javabean.achievement;

public class LineAchievementBean {
    private int total;


    public int getTotal() {
        return total;
    }
}
