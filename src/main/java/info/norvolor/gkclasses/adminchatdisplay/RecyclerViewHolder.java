/*
 * Holds the views of one chatbubble row, so the adapter can fill them by field instead of calling
 * findViewById on every bind.
 */
package info.norvolor.gkclasses.adminchatdisplay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;

// View Holder class which extends RecyclerView.ViewHolder
public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    ImageView arrow;
    TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7;
    /**
     * Looks up all seven TextViews once, when the holder is created; by their ids, tv1 and tv2 sit
     * in the left bubble and tv6 and tv7 in the right one.
     */
    public RecyclerViewHolder(View view) {
        super(view);
           tv1 = (TextView) view.findViewById(R.id.tvmessageleft);
           tv2 = (TextView) view.findViewById(R.id.tvtimeleft);
           tv3 = (TextView) view.findViewById(R.id.tvsrno);
           tv4 = (TextView) view.findViewById(R.id.tvname);
           tv5 = (TextView) view.findViewById(R.id.tvrole);
           tv6 = (TextView) view.findViewById(R.id.tvmessageright);
           tv7 = (TextView) view.findViewById(R.id.tvtimeright);




    }




}
