/*
 * Shows a list of DbName rows in a RecyclerView, one TextView per row holding the name. Each bound
 * TextView also carries its DbName as its view tag. The click listener set up in ViewHolder reads
 * that tag and hands the object to the RecyclerViewClickListener given to the constructor, so the
 * host activity receives the clicked item itself.
 */
package aldetra.babyname.Adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import aldetra.babyname.Interfaces.RecyclerViewClickListener;
import aldetra.babyname.Pojo.DbName;
import aldetra.babyname.R;

public class NameAdapter extends RecyclerView.Adapter<NameAdapter.ViewHolder> {

    private List<DbName> itemList;
    private RecyclerViewClickListener recyclerViewClickListener;

    public NameAdapter(List<DbName> itemList, RecyclerViewClickListener recyclerViewClickListener) {
        this.itemList = itemList;
        this.recyclerViewClickListener = recyclerViewClickListener;
    }

    /**
     * Swaps in the new list reference without copying it, then notifyDataSetChanged rebinds every
     * visible row; passing null is allowed and shows zero rows, because getItemCount returns 0.
     */
    public void filterList(List<DbName> itemList){
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public NameAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_item_character, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final NameAdapter.ViewHolder viewHolder, int i) {
        if (i < getItemCount()) {
            DbName dbName = itemList.get(i);

            if (dbName != null) {
                viewHolder.tvStationName.setText(dbName.getName());
                // The tag set here is what the click listener reads, so a tap always reports the
                // DbName bound most recently to this holder.
                viewHolder.tvStationName.setTag(dbName);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (itemList != null) {
            return itemList.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvStationName;

        ViewHolder(View itemView) {
            super(itemView);
            tvStationName = itemView.findViewById(R.id.tvStationName);
            // Attached once per holder rather than on every bind; reading the tag at click time
            // keeps recycled holders pointing at their current item.
            tvStationName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Pass select object
                    recyclerViewClickListener.onItemClickListener(v.getTag());
                }
            });
        }
    }
}
