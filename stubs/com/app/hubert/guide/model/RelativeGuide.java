// Stand-in for the NewbieGuide library (com.app.hubert.guide), not served at this version: a tip layout placed beside
// a highlight (Gravity.LEFT, RIGHT, TOP or BOTTOM of it).
package com.app.hubert.guide.model;

public class RelativeGuide {
    final int layout;
    final int gravity;

    public RelativeGuide(int layout, int gravity) {
        this.layout = layout;
        this.gravity = gravity;
    }
}
