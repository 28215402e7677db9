/*
 * Shows channels in a RecyclerView grid and narrows them by a case-insensitive name search. The
 * full list stays fixed while a filter swaps in the list that is shown, and positions always refer
 * to that shown list. Each holder binds one shown channel and reports clicks to the listener.
 * Click state is kept by index in the full list, so highlights survive filtering.
 */
package app.channels.list;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ListitemRvMediaplayerBinding;

import com.torlavan.iptv.player.livetv.R;
import com.torlavan.iptv.player.livetv.ThisApp;

import java.util.ArrayList;
import java.util.List;

import model.Channel;

public class ChannelGridAdapter extends RecyclerView.Adapter implements Filterable {

    private ChannelGridListener listener;
    /**
     * items is the full list given at construction; filtered is what the grid shows and starts as
     * the same list object.
     */
    private List<Channel> items, filtered;
    private Context context;
    private String tag = getClass().getSimpleName();
    /**
     * Clicked channels, by index in items. Their names bind yellow, others white. Entries are only
     * ever set to true.
     */
    private final SparseBooleanArray selected = new SparseBooleanArray();
    public ChannelGridAdapter(Context context, List<Channel> items,
                              ChannelGridListener listener
    ){
        this.context = context;
        this.items = items;
        this.filtered = items;
        this.listener = listener;
    }

    // allows clicks events to be caught
    public interface ChannelGridListener {
        /**
         * Receives the channel's name, url and logo as strings rather than the Channel itself,
         * unlike onInfoClick.
         */
        void onItemClick(String name, String url, String logo);

        void onItemLongClick(String name, String url, String logo);
        void onInfoClick(View view, Channel item);
    }

    @Override
    public @NonNull ChannelGridAdapter.ChannelGridHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView adds the view to the parent
        // itself.
        ListitemRvMediaplayerBinding binding = ListitemRvMediaplayerBinding.inflate(LayoutInflater.from(context), parent, false);
       return new ChannelGridHolder(binding);
    }

    public void bindHolder(@NonNull ChannelGridHolder holder, int position){
        holder.bind(position);
    }

    @NonNull
    @Override
    public Filter getFilter() {
        // Returns a new Filter on each call; results reach the adapter only through
        // publishResults.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<Channel> result;
                // An empty query yields the full list object itself, not a copy, which restores
                // the unfiltered grid.
                if (charString.isEmpty()) {
                    result = items;
                } else {
                    List<Channel> filteredList = new ArrayList<>();
                    for (Channel item : items) {
                        // Both sides are lowercased, so the query "news" matches "BBC News" but
                        // not "Sports".
                        if (item.getName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(item);
                        }
                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the shown list wholesale and redraws every row, since the old and new
                // lists can differ anywhere.
                filtered = (List<Channel>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChannelGridHolder currentView = (ChannelGridHolder) holder;
        bindHolder(currentView,position);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it changes when the filter moves a channel.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * A null filtered list counts as zero rows.
     */
    @Override
    public int getItemCount() {
        // return number of items
        return filtered!= null?filtered.size():0;
    }

    public class ChannelGridHolder extends RecyclerView.ViewHolder{
        private final ListitemRvMediaplayerBinding binding;
        private Channel item;
        public ChannelGridHolder(ListitemRvMediaplayerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(int position){

            // Reads from filtered, because the position comes from the list currently shown.
            item= filtered.get(position);
            // A null logo shows the no-image picture. An empty logo loads a fixed fallback icon URL.
            // Either way the image is resized to 256x144.
            if (item.getLogo() != null)
                ThisApp.getPicasso().load(item.getLogo().isEmpty()?"https://images.example/icon.png":
                        item.getLogo())
                        .resize(256,144)
                        .error(R.drawable.pic_no_image_grid)
                        .placeholder(R.drawable.pic_no_image_grid)
                        .into(binding.itemIconFolder);
            else
                ThisApp.getPicasso().load((String) null).placeholder(R.drawable.pic_no_image_grid).into(binding.itemIconFolder);
            binding.itemName.setText(item.getName());
            binding.itemName.setSelected(true);
            binding.itemUrl.setText(item.getUrl());
            binding.itemUrl.setSelected(true);

            try {
                // indexOf maps the shown channel back to its index in the full list, where clicks
                // are stored. For example, a channel at index 5 of items shown at position 0 is
                // looked up as 5. An index of -1 for a channel not found returns the default
                // false.
                if (selected.get(items.indexOf(item))) {
                    binding.itemName.setTextColor(Color.YELLOW);
                }else {
                    binding.itemName.setTextColor(Color.WHITE);
                }
            }catch (Exception e){}
            // The lambdas capture position, but the handlers act on the bound item field instead.
            binding.clRv.setOnClickListener(v -> onItemClick(position,v));
            binding.clRv.setOnLongClickListener(v -> onItemLongClick(position,v));
            binding.iconMore.setOnClickListener(v -> onInfoClick(v));
        }
        private void onInfoClick(View v) {
            listener.onInfoClick(v,item);
        }
        /**
         * Colours the name at once, without waiting for a rebind, and records the click under the
         * full-list index so it persists after filtering.
         */
        private void onItemClick(int position,View view) {
            listener.onItemClick(item.getName(),item.getUrl(),item.getLogo());

            binding.itemName.setTextColor(Color.YELLOW);

            try {
                selected.put(items.indexOf(item), true);
            }catch (Exception e){}
        }

        /**
         * Green shows only until the row is rebound; the stored flag then makes the name yellow.
         * Returning true consumes the long press, so no ordinary click follows.
         */
        private boolean onItemLongClick(int position,View view) {
            binding.itemName.setTextColor(Color.GREEN);
            listener.onItemLongClick(item.getName(),item.getUrl(),item.getLogo());

            try {
                selected.put(items.indexOf(item), true);
            }catch (Exception e){}
            return true;
        }
    }

}
