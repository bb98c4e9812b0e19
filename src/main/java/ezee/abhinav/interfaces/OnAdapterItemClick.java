/*
 * Callback for adapter clicks, reported by position alone or together with the id of the recycler
 * view.
 */
package ezee.abhinav.interfaces;

public interface OnAdapterItemClick {

    void onItemClicked(int position);

    void onRecyclerItemClicked(int recyclerViewId, int position);
}
