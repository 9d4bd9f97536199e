/*
 * Holds the views of one search_student_card, so the adapter can fill its three text fields and
 * attach the same tap handler to each clickable part.
 */
package info.norvolor.gkclasses.adminsearchstudent;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder{
    TextView tv1, tv2, tv3;
    ImageView arrow;
    CardView card;
    RelativeLayout layout;
    LinearLayout inside;

    public RecyclerViewHolder(View v){
        super(v);
        tv1 = (TextView)v.findViewById(R.id.tvname); //SName
        tv2 = (TextView)v.findViewById(R.id.tvid); //StdID
        // The adapter reads this text back when the card is tapped, to know which student to load.
        tv3 = (TextView)v.findViewById(R.id.tvsrno); //SrNo
        arrow = (ImageView)v.findViewById(R.id.imgarr);
        card = (CardView)v.findViewById(R.id.card_view);
        layout = (RelativeLayout)v.findViewById(R.id.layout);
        inside = (LinearLayout)v.findViewById(R.id.inside);
    }
}
