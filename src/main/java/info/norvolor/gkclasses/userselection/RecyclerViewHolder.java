/*
 * Looks up a users_card_new card's child views once when the holder is built, so RecyclerAdapter's
 * onBindViewHolder can set the five texts and attach click listeners to the row, arrow, card and
 * inner layout without repeated findViewById calls.
 */
package info.norvolor.gkclasses.userselection;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    TextView tv1,tv2,tv3,tv4,tv5;
    RelativeLayout layout;
    ImageView arrow;
    CardView card;
    public RecyclerViewHolder(View itemView) {
        super(itemView);
        tv1=(TextView)itemView.findViewById(R.id.tvuser);
        // tv2 holds the id text that the adapter reads back as the request key.
        tv2=(TextView)itemView.findViewById(R.id.tvid);
        tv3=(TextView)itemView.findViewById(R.id.tvclass);
        tv4=(TextView)itemView.findViewById(R.id.tvdiv);
        tv5=(TextView)itemView.findViewById(R.id.tvgrrno);
        arrow=(ImageView)itemView.findViewById(R.id.imgarr);
        card=(CardView)itemView.findViewById(R.id.card_view);
        layout=(RelativeLayout)itemView.findViewById(R.id.inside);
    }
}
