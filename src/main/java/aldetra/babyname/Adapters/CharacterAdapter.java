/*
 * Feeds a RecyclerView with letters, one TextView cell each, and reports a tapped letter to the
 * RecyclerViewClickListener given at construction. onBindViewHolder writes the letter both as the
 * cell's text and as its tag. The click handler, set once per holder, reads that tag at click
 * time, so a recycled cell reports the letter it now shows.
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
import aldetra.babyname.R;

/**
 * Shows one clickable letter per cell. The clicked letter String travels in the cell's view tag.
 */
public class CharacterAdapter extends RecyclerView.Adapter<CharacterAdapter.ViewHolder> {

    /**
     * May be null, in which case getItemCount reports no cells.
     */
    private List<String> itemList;
    private RecyclerViewClickListener recyclerViewClickListener;

    public CharacterAdapter(List<String> itemList, RecyclerViewClickListener recyclerViewClickListener) {
        this.itemList = itemList;
        this.recyclerViewClickListener = recyclerViewClickListener;
    }

    @NonNull
    @Override
    public CharacterAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passes false so the row is not attached here, because the RecyclerView attaches the row
        // itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_item_character, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CharacterAdapter.ViewHolder viewHolder, int i) {
        String character = itemList.get(i);
        viewHolder.tvStationName.setText(character);
        // The tag must be refreshed on every bind, because the click listener set in the
        // ViewHolder reads the tag rather than the adapter position.
        viewHolder.tvStationName.setTag(character);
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
            tvStationName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Pass selected letter
                    recyclerViewClickListener.onItemClickListener(v.getTag());
                }
            });
        }
    }
}
