/*
 * Turns a list of sound items into RecyclerView rows. onCreateViewHolder inflates the row layout
 * and attaches the shared click listener, the holder's constructor binds its title view, and
 * onBindViewHolder writes the title of the item at the row's position. getItemCount and getItem
 * read the same list the adapter was given, so a position means the same item for the rows and for
 * callers.
 */
package jalsavio.funny.presentation.soundlist;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jalsavio.funny.R;
import jalsavio.funny.model.SoundListItem;

import java.util.List;

/**
 * Adapter of the sound list: one row per item, showing its title.
 */
public class SoundListAdapter extends RecyclerView.Adapter<SoundListAdapter.SoundListViewHolder> {

    private List<SoundListItem> soundList;
    /**
     * One listener is shared by every row, so it works out the clicked row from the View.
     */
    private View.OnClickListener listener;

    public SoundListAdapter(List<SoundListItem> soundList, View.OnClickListener listener) {
        this.soundList = soundList;
        this.listener = listener;
    }


    public static class SoundListViewHolder extends RecyclerView.ViewHolder implements ISoundListAdapter {

        @BindView(R.id.textView_soundListItemTitle)
        TextView soundListItemTitle;

        private SoundListViewHolder(View itemView) {
            super(itemView);
            // Binding here means soundListItemTitle is set before bindSoundListItem can run.
            ButterKnife.bind(this, itemView);
        }

        private void bindSoundListItem(SoundListItem soundListItem) {
            soundListItemTitle.setText(soundListItem.getSoundTitle());
        }
    }

    @Override
    public SoundListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_sound_list_item, parent, false);
        // Set once per inflated view, not per bind, so a recycled row keeps this listener while it
        // shows another item.
        itemView.setOnClickListener(listener);
        return new SoundListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SoundListViewHolder holder, int position) {
        holder.bindSoundListItem(soundList.get(position));
    }

    @Override
    public int getItemCount() {
        return soundList.size();
    }

    /**
     * Position n gives the item shown in row n; a position outside the list throws from List.get.
     */
    public SoundListItem getItem(int position) {
        return soundList.get(position);
    }
}
