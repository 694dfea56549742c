/*
 * Reports a clicked list item to a listener as an untyped Object.
 */
package aldetra.babyname.Interfaces;

public interface RecyclerViewClickListener {

    void onItemClickListener(Object data);

}
