package adapter;

/**
 * A tap on a card list row, by adapter position.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
