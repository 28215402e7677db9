/*
 * Shows a category's channels as cards and narrows them with a name filter run through Android's
 * Filter. Two lists are kept: items, the full source, and filtered, which the rows read. Selection
 * marks are keyed by position in items, so they survive filtering. Taps go to ChannelListener and
 * trigger a full redraw so the tapped card turns gray.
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

import app.binding.RecentFavouriteItemBinding;

import com.torlavan.iptv.player.livetv.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import logging.AppLogger;
import model.Channel;

/**
 * A category's channels, filtered by name. A click marks the row light gray and reports the
 * channel.
 */
public class CategoryChannelAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * Receives taps and long taps; it is called without a null check, so it must be supplied.
     */
    private ChannelListener listener;
    private List<Channel> items, filtered;
    private Context context;
    private String tag = getClass().getSimpleName();
    /**
     * Clicked channels, by index in items, drawn light gray. They are set to true and never cleared.
     */
    private final SparseBooleanArray selected = new SparseBooleanArray();
    public CategoryChannelAdapter(Context context, List<Channel> items,
                         ChannelListener listener
    ){
        this.context = context;
        this.items = items;
        // filtered is the same object as items until a non-empty query replaces it.
        this.filtered = items;
        this.listener = listener;
    }

    /**
     * Callbacks to the host; note that the two methods take their strings in different orders.
     */
    public interface ChannelListener {
        void onItemLongClick(String name, String url, String logo);
        void onItemClick(String url, String logo, String group, String name);
    }

    @Override
    public @NonNull ChannelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same card layout, inflated unattached so RecyclerView can place it.
        RecentFavouriteItemBinding binding = RecentFavouriteItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ChannelHolder(binding);
    }

    public void bindHolder(@NonNull ChannelHolder holder, int position){
       // Any exception from bind is dropped without logging, and the row keeps its earlier
       // content.
       try {
           holder.bind(position);
       }catch (Exception e){
       }
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so it follows list order.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Android runs this on a worker thread and reads items there, while the UI thread
                // may still be drawing from filtered.
                String charString = charSequence.toString();
                List<Channel> result;
                // Empty query restores all items. Otherwise a case-insensitive substring match on
                // the name applies, e.g. "fm" keeps "Radio FM".
                if (charString.isEmpty()) {
                    result = items;
                } else {
                    List<Channel> filteredList = new ArrayList<>();
                    for (Channel item : items) {
                        // Lower-casing uses the default locale on both sides of the comparison.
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
                // This casts to List, so the constructor list may be any List type.
                filtered = (List<Channel>) results.values;
                // A full refresh is needed because both the row count and every position can
                // change.
                notifyDataSetChanged();
            }
        };
    }

    class ChannelHolder extends RecyclerView.ViewHolder{

        private final RecentFavouriteItemBinding binding;
        /**
         * The channel most recently bound to this holder; onItemClick reports this channel rather
         * than looking one up by position.
         */
        private Channel item;
        ChannelHolder(RecentFavouriteItemBinding binding) {
            super(binding.getRoot());
            this.binding=binding;
        }
        void bind(int position){
            // position indexes filtered, so row 0 is the first match of the current query.
            item= filtered.get(position);

                binding.txtName.setText(item.getName());
            // The selected state lets the name scroll when the layout uses marquee ellipsizing.
            binding.txtName.setSelected(true);
            // fit() waits for the view's laid-out size and scales to it, instead of the fixed
            // 256x144 used by the other adapters.
            Picasso.get()
                    .load(item.getLogo() == null || item.getLogo().isEmpty() ? null : item.getLogo())
                    .fit()
                    .placeholder(R.drawable.pic_no_image_grid)
                    .error(R.drawable.pic_no_image_grid)
                    .into(binding.ivIcon);
            // Marks are looked up by index in items, not by row, so a card stays gray when the
            // filter moves it; duplicate channels share the first match's mark.
            try {
                // Each bind sets the background so recycled holders show their own row's state.
                if (selected.get(items.indexOf(item))) {
                    binding.cardView.setCardBackgroundColor(Color.LTGRAY);
                }else {
                    binding.cardView.setCardBackgroundColor(Color.parseColor("#454545"));
                }
            }catch (Exception e){
                AppLogger.log(e);
            }
            // Handlers are reset on every bind so that a recycled holder reports its current row.
            binding.cardView.setOnClickListener(v -> onItemClick(position,v));
            binding.cardView.setOnLongClickListener(v ->onItemLongClick(position,v));
        }

        private void onItemClick(int position,View v) {
            // Argument order is url, logo, group, name, as ChannelListener.onItemClick declares.
            listener.onItemClick(item.getUrl(),item.getLogo(),item.getGroup(),item.getName());
            try {
                // The mark is keyed by item's index in items, not by the row position.
                selected.put(items.indexOf(item), true);
                notifyDataSetChanged();
            }catch (Exception e){
                AppLogger.log(e);
            }
        }

        private boolean onItemLongClick(int position,View v) {
            // The channel is looked up by the position captured at bind time.
            listener.onItemLongClick(filtered.get(position).getName(),filtered.get(position).getUrl(),filtered.get(position).getLogo());
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
    }

    @Override
    public int getItemCount() {
        // return number of items
        try {
            // Counts only matching rows; before any filtering this is the full list, because
            // filtered is items.
            return filtered.size();
        }catch (Exception e){
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns ChannelHolder.
        ChannelHolder currentView = (ChannelHolder) holder;
        bindHolder(currentView,position);
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}
