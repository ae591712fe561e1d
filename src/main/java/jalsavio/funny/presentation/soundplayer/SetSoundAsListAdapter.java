/*
 * Shows the "set sound as" options in a RecyclerView, one row per SetSoundAsListItem, with its
 * icon and text. Each row view gets the single click listener passed in. Rows are bound by
 * position from the list, and getItem lets the listener's owner map a position back to the option.
 */
package jalsavio.funny.presentation.soundplayer;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jalsavio.funny.R;
import jalsavio.funny.model.SetSoundAsListItem;

import java.util.List;

/**
 * Esta clase es el adaptador para el dialogo de la reproduccion de sonido para
 * establecerlo como... 'ringtone, notificacion, etc...'
 */

public class SetSoundAsListAdapter extends RecyclerView.Adapter<SetSoundAsListAdapter.SetSoundSoundAsListViewHolder> {

    /**
     * Holds the caller's list reference; getItemCount and getItem read it directly, so changes to
     * it must be reported to the adapter.
     */
    private List<SetSoundAsListItem> setSoundAsList;
    /**
     * One listener is shared by every row, so it must work out the clicked row itself, for example
     * from its position.
     */
    private View.OnClickListener listener;

    public SetSoundAsListAdapter(List<SetSoundAsListItem> setSoundAsList, View.OnClickListener listener) {
        this.setSoundAsList = setSoundAsList;
        this.listener = listener;
    }


    /**
     * Its constructor is private, so only this adapter creates these holders.
     */
    public static class SetSoundSoundAsListViewHolder extends RecyclerView.ViewHolder implements ISetSoundAsListAdapter {

        @BindView(R.id.imageView_setAsItemIcon)
        ImageView setSoundAsItemIcon;
        @BindView(R.id.textView_setAsItemText)
        TextView setSoundAsItemText;

        private SetSoundSoundAsListViewHolder(View itemView) {
            super(itemView);
            // Fills the two @BindView fields from itemView; they are package-private so the
            // binding class in this package can assign them.
            ButterKnife.bind(this, itemView);
        }

        private void bindSetSoundAsItem(SetSoundAsListItem setSoundAsListItem) {
            setSoundAsItemIcon.setImageResource(setSoundAsListItem.getImage());
            setSoundAsItemText.setText(setSoundAsListItem.getText());
        }
    }

    @Override
    public SetSoundSoundAsListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_set_as_item, parent, false);
        itemView.setOnClickListener(listener);
        return new SetSoundSoundAsListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SetSoundSoundAsListViewHolder holder, int position) {
        // position runs from 0 to getItemCount() - 1, indexing the list.
        holder.bindSetSoundAsItem(setSoundAsList.get(position));
    }

    @Override
    public int getItemCount() {
        return setSoundAsList.size();
    }

    //Se necesita para obtener el item en base a su posicion.
    public SetSoundAsListItem getItem(int position){
        // An out-of-range position throws IndexOutOfBoundsException, as List.get does.
        return setSoundAsList.get(position);
    }
}
