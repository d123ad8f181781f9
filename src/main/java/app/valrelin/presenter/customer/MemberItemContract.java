package app.valrelin.presenter.customer;

/**
 * Callbacks for moving or deleting a single item, given by its position.
 */
public interface MemberItemContract {

    /**
     * When an item is moved.
     *
     * @param fromPosition Start position.
     * @param toPosition   End position.
     */
    void onItemMove(int fromPosition, int toPosition);

    /**
     * When the item is deleted.
     *
     * @param position Position of the item.
     */
    void onItemDelete(int position);

}
