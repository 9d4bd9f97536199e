/*
 * Holds the card's title TextView, found once per inflated card so each bind can set the text
 * without another lookup.
 */
package info.norvolor.gkclasses.notes;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;

/** Holds the title view of a link card. */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    TextView tv1;

    public RecyclerViewHolder(View view) {
        super(view);
        tv1 = (TextView) view.findViewById(R.id.tvtitle);
    }
}
