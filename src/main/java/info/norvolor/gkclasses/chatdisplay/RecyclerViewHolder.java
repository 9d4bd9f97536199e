/*
 * Looks up the chatbubble text views once, when a row view is created, so the adapter can fill
 * them on every bind without searching again.
 */
package info.norvolor.gkclasses.chatdisplay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder{

    /**
     * tv1 and tv2 are the left bubble's message and time, tv6 and tv7 the right bubble's, and tv3
     * to tv5 the serial, name and role views.
     */
    TextView tv1, tv2, tv3, tv4,tv5,tv6,tv7;

    ImageView arrow;

    public RecyclerViewHolder(View itemView) {
        super(itemView);

        this.tv1 = (TextView) itemView.findViewById(R.id.tvmessageleft);
        this.tv2 = (TextView) itemView.findViewById(R.id.tvtimeleft);
        this.tv3 = (TextView) itemView.findViewById(R.id.tvsrno);

        this.tv4 = (TextView) itemView.findViewById(R.id.tvname);
        this.tv5 = (TextView) itemView.findViewById(R.id.tvrole);

        this.tv6 = (TextView) itemView.findViewById(R.id.tvmessageright);


        this.tv7 = (TextView) itemView.findViewById(R.id.tvtimeright);


    }
}
