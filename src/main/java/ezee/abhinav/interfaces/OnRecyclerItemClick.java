/*
 * Callback that passes the id of the clicked recycler view, along with its item and position.
 */
package ezee.abhinav.interfaces;

public interface OnRecyclerItemClick {

    void onRecyclerItemClicked(int recyclerViewId, Object item, int position);
}
