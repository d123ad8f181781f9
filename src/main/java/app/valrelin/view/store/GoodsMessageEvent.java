package app.valrelin.view.store;

import app.valrelin.model.javabean.store.GoodsCategoryBean;

public class GoodsMessageEvent {
    // A pick in the goods class dialog: levelTag 0..2 picks the second level at position, 3 the third level entry.
    private int levelTag;
    private int position;
    private GoodsCategoryBean.ThirdLevel threeLevelList;

    public GoodsMessageEvent(int levelTag, int position, GoodsCategoryBean.ThirdLevel threeLevelList) {
        this.levelTag = levelTag;
        this.position = position;
        this.threeLevelList = threeLevelList;
    }

    public int getLevelTag() {
        return levelTag;
    }

    public int getPosition() {
        return position;
    }

    public GoodsCategoryBean.ThirdLevel getThreeLevelList() {
        return threeLevelList;
    }
}
