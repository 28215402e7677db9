/*
 * Binds recently played channels into cards with a name and a Picasso-loaded logo, and narrows
 * them by a name query through getFilter. Two lists are shared: items is the full list whose
 * indexes key the selected marks, while filtered is what getItemCount and bind read, so every
 * adapter position refers to filtered. RecyclerView calls onCreateViewHolder, then
 * onBindViewHolder, which goes through bindHolder to RecentHolder.bind, and bind installs the
 * click handlers that call the listener. A click records the channel and refreshes all rows, so
 * the next bind paints that card light gray.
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

import model.Channel;
import logging.AppLogger;

/**
 * Shows recently played channels with name filtering. A click reports the channel and marks its row, and
 * a long click hands the channel's details to the listener.
 */
public class RecentChannelAdapter extends RecyclerView.Adapter
implements Filterable {

    /**
     * The click handlers call this without a null check, so it must be non-null.
     */
    private RecentListener listener;
    /**
     * A filtered list only ever holds channels taken from items, so any channel bound from
     * filtered can be found again in items by indexOf.
     */
    private List<Channel> items, filtered;
    private Context context;
    private String tag = getClass().getSimpleName();
    /**
     * Clicked channels, by index in items. A marked row is light gray, others dark gray. Entries are
     * set to true and never removed.
     */
    private final SparseBooleanArray selected = new SparseBooleanArray();

    public RecentChannelAdapter(Context context, List<Channel> items,
                           RecentListener listener){
        this.context=context;
        this.items=items;
        // filtered is the caller's own list until a non-empty query builds a separate one.
        this.filtered = items;
        this.listener=listener;
    }

    /**
     * The two callbacks take their arguments in different orders, so an implementation must match
     * them by position and not by type alone.
     */
    public interface RecentListener{
        void onItemClick(String url, int id, String group, String name);
        void onItemLongClick(int id, String name, String url, String logo);
    }

    @Override
    public @NonNull
    RecentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        RecentFavouriteItemBinding binding = RecentFavouriteItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new RecentHolder(binding);
    }

    public void bindHolder(@NonNull RecentHolder holder, int position){
        // There is no catch here, so an exception from bind reaches the RecyclerView.
        holder.bind(position);
    }

    @Override
    public long getItemId(int i) {
        // The id equals the position, so it changes whenever filtering reorders rows.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the default type means every row shares one layout and one holder class.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public Filter getFilter() {
        // Each call builds a fresh Filter. Android runs performFiltering on a worker thread and
        // publishResults on the main thread, so items is read off the main thread while a query
        // runs.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<Channel> result;
                // The name must be non-null. Matching is case-insensitive containment, so "bbc"
                // keeps "BBC One".
                if (charString.isEmpty()) {
                    result = items;
                } else {
                    List<Channel> filteredList = new ArrayList<>();
                    for (Channel item : items) {
                        // Both strings are lowercased with the default locale, so the query and
                        // the name fold the same way.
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
                // The cast needs an ArrayList. An empty query returns items itself, so the
                // constructor list must be an ArrayList.
                filtered = (ArrayList<Channel>) results.values;
                // Any position may now point at a different channel, so every row is rebound
                // instead of single ones.
                notifyDataSetChanged();
            }
        };
    }

    class RecentHolder extends RecyclerView.ViewHolder{

        private final RecentFavouriteItemBinding binding;
        /**
         * Overwritten on every bind, and onItemClick reads it, so a click reports whatever channel
         * this holder showed last.
         */
        private Channel item;
        RecentHolder(RecentFavouriteItemBinding binding) {
            super(binding.getRoot());
            this.binding=binding;
        }
        void bind(int position){
            // The field keeps the channel last bound to this holder, and the click handler reports
            // that channel.
            item= filtered.get(position);

                binding.txtName.setText(item.getName());
                binding.txtName.setSelected(true);
                // Passing null makes Picasso skip the request and show the placeholder, so a
                // missing logo causes no load. The resize fixes the decoded bitmap at 256 by 144.
                Picasso.get()
                        .load(item.getLogo() == null || item.getLogo().isEmpty() ? null : item.getLogo())
                        .resize(256,144)
                        .placeholder(R.drawable.pic_no_image_grid)
                        .error(R.drawable.pic_no_image_grid)
                        .into(binding.ivIcon);

            // Any exception here is logged, and the card keeps whatever color it had before.
            try {
                // Every bind sets a color so a recycled holder never shows the previous row's
                // state.
                if (selected.get(items.indexOf(item))) {
                    binding.cardView.setCardBackgroundColor(Color.LTGRAY);
                }else {
                    binding.cardView.setCardBackgroundColor(Color.parseColor("#454545"));
                }
            }catch (Exception e){
                AppLogger.log(e);
            }
            // Both lambdas capture position as it was at this bind. onItemClick ignores it and
            // uses the item field.
            binding.cardView.setOnClickListener(v -> onItemClick(position,v));
            binding.cardView.setOnLongClickListener(v ->onItemLongClick(position,v));
        }

        private void onItemClick(int position,View v) {
            listener.onItemClick(item.getUrl(),item.getId(),item.getGroup(),item.getName());
            try {
                // indexOf matches by equals and returns the first hit, so two equal channels in
                // items share one mark.
                selected.put(items.indexOf(item), true);
                // A full refresh repaints the marked row light gray.
                notifyDataSetChanged();
            }catch (Exception e){
                AppLogger.log(e);
            }
        }

        private boolean onItemLongClick(int position, View v) {
            // This uses the position captured when the row was bound, not the holder's current
            // adapter position.
            listener.onItemLongClick(filtered.get(position).getId(),filtered.get(position).getName(),filtered.get(position).getUrl(),filtered.get(position).getLogo());
            // Returning true consumes the long press, so the card's ordinary click does not fire
            // as well.
            return true;
        }
    }

    @Override
    public int getItemCount() {
        // return number of items
        try {
            // A null list throws here and is reported as zero rows.
            return filtered.size();
        }catch (Exception e){
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates RecentHolder.
        RecentHolder currentView = (RecentHolder) holder;
        bindHolder(currentView,position);
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}
