package adapter;

/**
 * A tap on a card list row's button (add / delete), by adapter position.
 */
public interface OnItemLongClickListener {
    void onItemLongClick(int position);
}
