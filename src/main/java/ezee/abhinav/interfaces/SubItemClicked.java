/*
 * Callback that reports the position of a clicked item view.
 */
package ezee.abhinav.interfaces;

public interface SubItemClicked {

    void ItemViewClicked(int position);
}
