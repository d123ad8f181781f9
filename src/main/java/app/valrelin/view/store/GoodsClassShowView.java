package app.valrelin.view.store;

/**
 * The category picker's callbacks to the shop screen.
 */
public class GoodsClassShowView {

    public interface GoodsAllCategoryEvent {
        /** A second level (levelTag 0..2, event position) or third level (tag 3) of the first level at position. */
        void itemEvent(GoodsMessageEvent event, int position);

        /** The whole first level at position. */
        void toCurrentCategory(int position);

        void toAllCategory(int position);
    }
}
