/*
 * Displays favorite channels as cards, filters them by name, and reports taps and removals to a
 * FavouriteListener. The filter swaps filtered between items and freshly built match lists. Tap
 * marks live in a sparse array keyed by index in items, so filtering never moves a mark to another
 * channel. A long press asks the listener to remove the pressed item's channel id; the adapter's
 * own lists are not changed here.
 */
package app.channels.list;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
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

import model.FavoriteItem;
import logging.AppLogger;

/**
 * Lists favorite items and filters them by name. Rows always read from filtered, which starts as
 * the same list object as items.
 */
public class FavouriteChannelAdapter extends RecyclerView.Adapter
        implements Filterable {

    /**
     * Must be non-null, because both tap handlers call it without a check.
     */
    private FavouriteListener listener;
    private List<FavoriteItem> items, filtered;
    private Context context;
    /**
     * Log tag used by bindHolder and publishResults.
     */
    private String tag = getClass().getSimpleName();
    /**
     * Indexes in items of rows that have been clicked. A marked row is drawn light gray and every
     * other row dark gray. Entries are only ever set to true, never cleared.
     */
    private final SparseBooleanArray selected = new SparseBooleanArray();

    /**
     * items is kept by reference, so later changes to the caller's list appear once the adapter is
     * notified.
     */
    public FavouriteChannelAdapter(Context context, List<FavoriteItem> items,
                           FavouriteListener listener){
        this.context=context;
        this.items=items;
        // filtered shares the caller's list until a non-empty query replaces it with a new list.
        // An empty query points it back at items.
        this.filtered = items;
        this.listener=listener;
    }

    // allows clicks events to be caught
    public interface FavouriteListener {
        /**
         * The channel id arrives as an int, alongside the url, logo and name strings.
         */
        void onItemClick(String url, int channelId, String logo, String name);

        /**
         * Receives the channelId field of the long-pressed item; nothing in this adapter removes
         * that item from items or filtered.
         */
        void removeItem(int id);
    }

    @Override
    public @NonNull
    FavouriteHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All rows share the card layout, inflated unattached for RecyclerView to add.
        RecentFavouriteItemBinding binding = RecentFavouriteItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new FavouriteHolder(binding);
    }

    /**
     * If binding a row throws, the error is logged and the row keeps whatever it last showed, so
     * one bad item does not stop the rest from drawing.
     */
    public void bindHolder(@NonNull FavouriteHolder holder, int position){
        try {
            holder.bind(position);
        }catch (Exception e){
            // Errors go to logcat under the class's simple name.
            Log.e(tag, "onBindViewHolder: "+e );
        }
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow list order, not item identity.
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
                // Android's Filter runs this on a worker thread, then calls publishResults on the
                // main thread.
                String charString = charSequence.toString();
                List<FavoriteItem> result;
                // Matching is a case-insensitive substring test on the name, so "news" matches
                // "World NEWS HD". An empty query shows every item.
                if (charString.isEmpty()) {
                    result = items;
                } else {
                    List<FavoriteItem> filteredList = new ArrayList<>();
                    for (FavoriteItem item : items) {
                        // toLowerCase uses the default locale for both sides of the comparison.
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
                // The cast needs an ArrayList. Because an empty query hands items itself back
                // here, the list given to the constructor must be an ArrayList.
                filtered = (ArrayList<FavoriteItem>) results.values;
                // Logs every remaining name at error level on each publish.
                for(int i=0;i<filtered.size();i++){
                    Log.e(tag, "publishResults: "+filtered.get(i).getName());
                }
                // A whole-list refresh is needed, since the count and every row can change with
                // the query.
                notifyDataSetChanged();
            }
        };
    }

    class FavouriteHolder extends RecyclerView.ViewHolder{

        private final RecentFavouriteItemBinding binding;
        FavouriteHolder(RecentFavouriteItemBinding binding) {
            super(binding.getRoot());
            this.binding=binding;
        }
        void bind(int position){
            // position counts within filtered, so after a search row 0 is the first match.
            FavoriteItem item= filtered.get(position);

                binding.txtName.setText(item.getName());
                // The selected state lets the name scroll when the layout uses marquee
                // ellipsizing.
                binding.txtName.setSelected(true);
                // A null or empty logo is passed as null, which makes Picasso show the placeholder
                // without starting a request; an empty string path would throw instead. The image
                // is fixed at 256x144.
                Picasso.get()
                        .load(item.getLogo() == null || item.getLogo().isEmpty() ? null : item.getLogo())
                        .resize(256,144)
                        .placeholder(R.drawable.pic_no_image_grid)
                        .error(R.drawable.pic_no_image_grid)
                        .into(binding.ivIcon);

            try {
                // Both branches set a color because a recycled holder would otherwise keep the
                // previous row's background.
                if (selected.get(items.indexOf(item))) {
                    binding.cardView.setCardBackgroundColor(Color.LTGRAY);
                }else {
                    binding.cardView.setCardBackgroundColor(Color.parseColor("#454545"));
                }
            }catch (Exception e){
                AppLogger.log(e);
            }
            // item and position are captured on each bind, so a click reports the row bound most
            // recently.
            binding.cardView.setOnClickListener(v -> onItemClick(item,position,v));
            binding.cardView.setOnLongClickListener(v ->onItemLongClick(v));
        }

        /**
         * The mark comes from item's index in items rather than the row position, so the same
         * channel stays marked under any filter.
         */
        private void onItemClick(FavoriteItem item,int position, View v) {
            listener.onItemClick(item.getUrl(),item.getChannelId(),item.getLogo(),item.getName());
            try {
                // A full refresh repaints the newly marked row light gray.
                selected.put(items.indexOf(item), true);
                notifyDataSetChanged();
            }catch (Exception e){
                AppLogger.log(e);
            }
        }

        private boolean onItemLongClick(View v) {
            // The position is read at click time, so the id belongs to whatever item now sits at
            // this holder's position.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return false;
            // channelId is read as a field directly, not through a getter as in the click path.
            listener.removeItem(filtered.get(getAdapterPosition()).channelId);
            return true;
        }
    }

    @Override
    public int getItemCount() {
        // return number of items
        try {
            // A null list is reported as zero rows through the catch.
            return filtered.size();
        }catch (Exception e){
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates FavouriteHolder.
        FavouriteHolder currentView = (FavouriteHolder) holder;
        bindHolder(currentView,position);
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}
