/*
 * Shows stored playlists as cards with name, path, time and a status dot, and filters them by name
 * through getFilter. items is the full list whose indexes key the selected marks, and filtered is
 * the list rows are drawn from. bind wires three handlers: a card click reports the path and marks
 * the row, the options icon reports path, id and URL with the tapped view, and a long press asks
 * the listener to remove the item. The long press reads the holder's live position, while the
 * other two use values fixed at bind time.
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

import app.binding.PlaylistItemBinding;

import com.torlavan.iptv.player.livetv.R;

import java.util.ArrayList;
import java.util.List;

import model.PlaylistItem;

/**
 * Lists playlists with name, path and time. A dot shows whether an item has a URL, and a click
 * selects the path.
 */
public class SavedPlaylistAdapter extends RecyclerView.Adapter
        implements Filterable{

    /**
     * The handlers call this without a null check, so it must be non-null.
     */
    private PlaylistListener listener;
    private List<PlaylistItem> items, filtered;
    private Context context;
    private String tag = getClass().getSimpleName();
    /**
     * Clicked playlists, by index in items, drawn light gray. Entries are only ever set to true.
     */
    private final SparseBooleanArray selected = new SparseBooleanArray();

    public SavedPlaylistAdapter(Context context, List<PlaylistItem> items, PlaylistListener listener){
        this.context=context;
        this.items=items;
        // filtered stays the caller's list until a non-empty query builds a new one.
        this.filtered = items;
        this.listener = listener;
    }

    /**
     * onInfoClick also receives the view that was tapped, alongside the playlist's path, id and
     * URL.
     */
    public interface PlaylistListener{
        void onItemSelected(String path);
        void onItemRemove(int id);

        void onInfoClick(View view,String path, int id,String url);
    }

    @Override
    public @NonNull
    PlaylistHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView attaches the row to the parent itself.
        PlaylistItemBinding binding = PlaylistItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new PlaylistHolder(binding);
    }

    public void bindHolder(@NonNull PlaylistHolder holder, int position){
        // Exceptions from bind are not caught here and reach the RecyclerView.
        holder.bind(position);

    }

    @NonNull
    @Override
    public Filter getFilter() {
        // Android runs performFiltering on a worker thread and publishResults on the main thread,
        // so items is read off the main thread during a query.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<PlaylistItem> result;
                // Empty query shows everything. Otherwise a case-insensitive substring match on
                // the name applies, e.g. "local" keeps "My Local List".
                if (charString.isEmpty()) {
                    result = items;
                } else {
                    List<PlaylistItem> filteredList = new ArrayList<>();
                    for (PlaylistItem item : items) {
                        // Both strings are lowercased with the default locale, so they fold the
                        // same way.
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
                // The cast needs an ArrayList. An empty query passes items itself, so the
                // constructor list must be an ArrayList.
                filtered = (ArrayList<PlaylistItem>) results.values;
                // Every position may now point at a different playlist, so all rows are rebound.
                notifyDataSetChanged();
            }
        };
    }

    class PlaylistHolder extends RecyclerView.ViewHolder{

        private final PlaylistItemBinding binding;
        PlaylistHolder(PlaylistItemBinding binding) {
            super(binding.getRoot());
            this.binding=binding;
        }


        void bind(int position){
            // The holder keeps no item field, so each bind reads it afresh, and the click lambda
            // below captures this local.
            PlaylistItem item= filtered.get(position);

            binding.txtPlaylistName.setText(item.getName());
            binding.txtPath.setText(item.getPath());
            binding.txtTime.setText(item.getTime());

            // getUrl must be non-null. An empty URL shows a red dot and any other value a green
            // one.
            if (item.getUrl().isEmpty()) {
                binding.vOnline.setBackgroundResource(R.drawable.circle_red);
            }else {
                binding.vOnline.setBackgroundResource(R.drawable.circle_green);
            }

            // The lambda captures this bind's position, and onInfoClick looks it up in filtered
            // only when tapped.
            binding.ivPlaylistOptions.setOnClickListener(v -> onInfoClick(position,v));

            // Any exception is dropped without logging, and the card keeps its previous color.
            try {
                // Both branches set a color so recycled holders drop the previous row's highlight.
                if (selected.get(items.indexOf(item))) {
                    binding.cardView.setCardBackgroundColor(Color.LTGRAY);
                }else {
                    binding.cardView.setCardBackgroundColor(Color.parseColor("#454545"));
                }
            }catch (Exception e){

            }
            // Passing the local item means the click reports exactly the playlist drawn by this
            // bind.
            binding.cardView.setOnClickListener(v -> onItemClick(item,position,v));

            // The returned value decides whether the long press is consumed.
            binding.cardView.setOnLongClickListener(v ->onItemLongClick(v));
        }


        private void onInfoClick(int pos,View view){

            // The path, id and URL come from the position captured at bind time.
            listener.onInfoClick(view,filtered.get(pos).getPath(),filtered.get(pos).getId(),filtered.get(pos).getUrl());
        }
        private void onItemClick(PlaylistItem item, int position, View v) {
            listener.onItemSelected(item.getPath());
            try {
                // indexOf uses equals and takes the first match, so equal playlists in items share
                // one mark.
                selected.put(items.indexOf(item), true);
                // A full refresh repaints the clicked row light gray.
                notifyDataSetChanged();
            }catch (Exception e){

            }
        }

        private boolean onItemLongClick(View v) {
            // The position is read at click time, so the removed id is whatever item currently
            // sits at this holder's position.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return false;
            listener.onItemRemove(filtered.get(getAdapterPosition()).getId());
            // Returning true consumes the long press so no ordinary click follows it.
            return true;
        }
    }

    @Override
    public int getItemCount() {
        // return number of items
        try {
            // A null list throws here and is reported as an empty adapter.
            return filtered.size();
        }catch (Exception e){
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates PlaylistHolder.
        PlaylistHolder currentView = (PlaylistHolder) holder;
        bindHolder(currentView,position);
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}
