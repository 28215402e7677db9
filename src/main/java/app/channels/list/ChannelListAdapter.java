/*
 * Shows a list of Channel objects in a RecyclerView with name filtering, row highlighting and
 * click callbacks. The adapter keeps two lists: allItems, the full list given to the constructor,
 * and items, the list shown now. The Filter builds a new items list from allItems, and
 * publishResults swaps it in and redraws. ChannelViewHolder.bind reads items by position, loads
 * the channel image and colours the card from selectedPositions. Clicks and long presses go to the
 * TaskRunner.TaskListener, and a click also records its position in selectedPositions before every
 * row is redrawn.
 */
package app.channels.list;

import app.binding.RecyclerviewItemBinding;
import model.Channel;
import app.util.TaskRunner;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.torlavan.iptv.player.livetv.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ChannelListAdapter extends RecyclerView.Adapter
        implements Filterable {
    /**
     * Positions marked by a click; bind paints a marked row light grey. Keys are positions in the
     * list shown at click time, so a mark stays with the position, not the channel, when a filter
     * replaces items.
     */
    private final SparseBooleanArray selectedPositions = new SparseBooleanArray();
    private String logTag = getClass().getSimpleName();
    /**
     * The list currently displayed. It starts as the same list object as allItems and is replaced
     * by each filter result.
     */
    private List items;
    private Context context;
    private TaskRunner.TaskListener listener;
    /**
     * Full unfiltered list. Every filter pass searches this one, so narrowing and widening the
     * query both start from the complete set.
     */
    private List allItems;


    /**
     * Both fields get the same list reference, so until the first filter result is published,
     * items and allItems are one object.
     */
    public ChannelListAdapter(Context context, List<Channel> items, TaskRunner.TaskListener listener) {
        this.context = context;
        this.allItems = items;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String charString = constraint.toString();
                List result;
                if (charString.isEmpty()) {
                    result = ChannelListAdapter.this.allItems;
                } else {
                    final List<Channel> filteredList = new ArrayList<>();
                    for (final Channel model : ((List<Channel>) ChannelListAdapter.this.allItems)) {
                        final String text = model.getName().toLowerCase();
                        if (text.contains(charString.toLowerCase())) {
                            try {
                                Log.e(logTag, "onCompleted: " + model.getName());
                                filteredList.add(model);
                            } catch (Exception e) {
                                Log.e(logTag, "performFiltering: " + e);

                                filteredList.add(null);
                            }
                        }
                    }
                    Log.e(logTag, "performFiltering:size " + ChannelListAdapter.this.items.size());

                    result = filteredList;
                }

                final FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                ChannelListAdapter.this.items = (List) results.values;
                ChannelListAdapter.this.notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        // If items is null, size() throws, this returns 0, and the list shows no rows.
        try {
            return ChannelListAdapter.this.items.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the item layout
        RecyclerviewItemBinding view = RecyclerviewItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ChannelViewHolder(view);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ChannelViewHolder.
        ChannelViewHolder holder1 = (ChannelViewHolder) holder;
        this.bindHolder(holder1, position);
    }

    // Render the holder
    public void bindHolder(ChannelViewHolder holder, int position) {
        holder.bind(position);
    }

    class ChannelViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerviewItemBinding binding;

        ChannelViewHolder(RecyclerviewItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * A click passes the item to listener.onChannelClick, then marks its position as selected
         * and redraws all rows.
         */
        private void onItemClick(Channel item, int position, View view) {
            // the item has been pressed
            ChannelListAdapter.this.listener.onChannelClick(item);
            // The position stored is the one captured when the row was last bound, not the
            // holder's current adapter position.
            try {
                ChannelListAdapter.this.selectedPositions.put(position, true);
                ChannelListAdapter.this.notifyDataSetChanged();
            } catch (Exception e) {
                Log.e(logTag, "onClick: " + e);
            }
        }

        /**
         * A long press passes the item to listener.onChannelLongClick. Returning true consumes the
         * event, so no click follows it.
         */
        private boolean onItemLongClick(Channel item, View view) {
            // the item is being long pressed
            ChannelListAdapter.this.listener.onChannelLongClick(item);
            return true;
        }

        /**
         * position must be within the current items list. The click lambdas capture item and
         * position, so a click reports the values from the latest bind until the row is bound
         * again.
         */
        void bind(int position) {
            Channel item = (Channel) ChannelListAdapter.this.items.get(position);
            // Set the name and image
            this.binding.txtName.setText(item.getName());

            // The image is scaled to 256x144, and R.drawable.bg is shown while it loads and if it
            // fails.
            Picasso.get()
                    .load(item.getImageUrl())
                    .resize(256, 144)
                    .placeholder(R.drawable.bg)
                    .error(R.drawable.bg)
                    .into(this.binding.ivIcon);

            try {
                // SparseBooleanArray.get returns false for a position that was never put, so
                // unmarked rows get dark grey. Both branches set a colour so a recycled view that
                // was light grey is reset.
                if (ChannelListAdapter.this.selectedPositions.get(position)) {
                    this.binding.cardView.setCardBackgroundColor(Color.LTGRAY);
                } else {
                    this.binding.cardView.setCardBackgroundColor(Color.parseColor("#454545"));
                }

            } catch (Exception e) {
                Log.e(logTag, "onBindViewHolder: " + e);
            }
            // Set the click listener
            this.binding.cardView.setOnClickListener(v -> ChannelViewHolder.this.onItemClick(item, position, v));
            this.binding.cardView.setOnLongClickListener(v -> ChannelViewHolder.this.onItemLongClick(item, v));
        }
    }
}
