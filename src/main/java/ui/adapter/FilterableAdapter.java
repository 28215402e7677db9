/*
 * Binds a list of Channel objects to card rows in a RecyclerView and narrows them by a
 * case-insensitive name search. The full list stays in items, while filteredItems holds what is
 * shown. getFilter builds the narrowed list, publishResults swaps it in and refreshes, and
 * getItemCount and bind read only filteredItems. A tap highlights the card, records the channel's
 * index in items in selectedItems and forwards the channel to the TaskRunner.TaskListener, and a
 * long press forwards it as well. Each bind slides the card in from below or from above, depending
 * on whether its position comes after the previously bound one.
 */
package ui.adapter;

import app.binding.IptvItemBinding;
import app.util.TaskRunner;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.torlavan.iptv.player.livetv.R;
import com.torlavan.iptv.player.livetv.ThisApp;

import java.util.ArrayList;
import java.util.List;

import model.Channel;

/**
 * Shows channels in a RecyclerView, filtered by name. A tap is reported through the listener's
 * onChannelClick and a long press through onChannelLongClick.
 */
public class FilterableAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * Keys are indexes into the full items list, not adapter positions, and a missing key reads as
     * false, meaning not selected.
     */
    private final SparseBooleanArray selectedItems = new SparseBooleanArray();
    /**
     * Holds the position bound last, which sets the animation direction: with lastPosition 4,
     * binding 5 uses up_from_bottom and binding 3 uses down_from_top. The starting value of -1
     * makes the first bind slide up.
     */
    private int lastPosition = -1;

    private TaskRunner.TaskListener listener;
    private Context context;
    private String tag = this.getClass().getSimpleName();
    private List items;
    private List filteredItems;


    public FilterableAdapter(final Context context, List channelList, final TaskRunner.TaskListener listener) {
        this.context = context;
        this.items = channelList;
        // Both fields start as the same list object, so every channel shows until a filter result
        // replaces filteredItems.
        this.filteredItems = channelList;
        this.listener = listener;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Both the query and each name are lowercased before a substring test, so "news"
                // matches "BBC News".
                String charString = charSequence.toString();
                List result;
                if (charString.isEmpty()) {
                    // An empty query hands back the full items list itself rather than a copy.
                    result = items;
                } else {
                    List filteredList = new ArrayList<>();
                    for (Object item : items) {
                        Channel channel = (Channel) item;
                        if (channel.getName().toLowerCase().contains(charString.toLowerCase())) {
                            try {
                                Log.e(tag, "onCompleted: " + channel.getName());
                                filteredList.add(channel);
                            } catch (Exception e) {
                                Log.e(tag, "performFiltering: " + e);
                                filteredList.add(null);
                            }
                        }
                    }
                    Log.e(tag, "performFiltering:size " + filteredItems.size());
                    result = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Android runs performFiltering on a worker thread and publishResults on the UI
                // thread, so the shown list is only replaced here, followed by a full refresh.
                filteredItems = (List) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        try {
            // If reading the size throws, for example because filteredItems is null, the catch
            // falls through and the adapter reports 0 rows.
            return filteredItems.size();
        } catch (Exception e) {
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so the same channel gets a different id after the filter
        // changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void bindItem(ItemViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToParent false because RecyclerView attaches the holder's
        // view itself.
        return new ItemViewHolder(IptvItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    /**
     * As an inner class, the holder reads and writes the adapter's filteredItems, items,
     * selectedItems and lastPosition directly.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private final IptvItemBinding binding;
        private final ColorStateList normal;

        ItemViewHolder(IptvItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Saves the card's original background so that recycled rows whose channel is not
            // selected can be reset to it.
            this.normal = binding.cardView.getCardBackgroundColor();
        }

        void bind(int position) {
            // The position indexes filteredItems, so it only points to the right channel for the
            // list that is currently shown.
            Channel channel = (Channel) filteredItems.get(position);
            binding.txtName.setText(channel.getName());
            // A null logo shows the placeholder without a load, while an empty one loads the default
            // icon.
            if (channel.getLogoUrl() != null) {
                // Fall back to a default icon when the channel has no logo
                String logo = channel.getLogoUrl().isEmpty() ? "https://images.example/iptv/icon.png" : channel.getLogoUrl();
                ThisApp.getPicasso().load(logo).resize(96, 72).centerInside().placeholder(R.drawable.ic_logo).into(binding.ivIconP);
            } else {
                ThisApp.getPicasso().load((String) null).placeholder(R.drawable.ic_logo).into(binding.ivIconP);
            }
            // Holders are recycled, so the listeners are set again on each bind to capture this
            // bind's channel and position.
            binding.llRv.setOnClickListener((view) -> onItemClick(channel, position, view));
            binding.llRv.setOnLongClickListener((view) -> onItemLongClick(channel, view));
            // The highlight is looked up through the channel's index in items, so a selected
            // channel stays grey at any filtered position, and other rows get the saved color
            // back.
            binding.cardView.setCardBackgroundColor(selectedItems.get(items.indexOf(channel)) ? ColorStateList.valueOf(Color.LTGRAY) : normal);
            Animation animation = AnimationUtils.loadAnimation(context, position > lastPosition ? R.anim.up_from_bottom : R.anim.down_from_top);
            binding.cardView.startAnimation(animation);
            lastPosition = position;
        }

        private void onItemClick(Channel channel, int position, View view) {
            // Greys the card at once; a later rebind keeps it grey because the index is recorded
            // in selectedItems below.
            binding.cardView.setCardBackgroundColor(Color.LTGRAY);
            binding.cardView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.button_click_animation));
            listener.onChannelClick(channel);
            try {
                // This marks the channel (its index in items) as selected and never clears it, so
                // the mark stays with it when the list is filtered.
                selectedItems.put(items.indexOf(channel), true);
            } catch (Exception e) {
                Log.e(tag, "onClick: " + e);
            }

        }

        private boolean onItemLongClick(Channel channel, View view) {
            listener.onChannelLongClick(channel);
            // Returning false leaves the long press unconsumed, so the view's click handling can
            // still run when the press ends.
            return false;
        }
    }
}
