/*
 * Holds the card's text views, arrow, card and inner layout, found once per inflated view so
 * binding can set them directly.
 */
package info.norvolor.gkclasses.faculty_branch_selection;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    TextView tv1,tv2,tv3, tv4,tv5;
    ImageView arrow;
    RelativeLayout layout;
    CardView card;


    public RecyclerViewHolder(final View itemView) {
        super(itemView);

        tv1 = (TextView) itemView.findViewById(R.id.tvheadid);
        tv2 = (TextView) itemView.findViewById(R.id.tvheadname);
        tv3 = (TextView) itemView.findViewById(R.id.tvheadaddress);
        arrow = (ImageView) itemView.findViewById(R.id.imgarr);
        card = (CardView) itemView.findViewById(R.id.card_view);
        // The adapter attaches the click listener to layout, so a tap anywhere inside this
        // RelativeLayout opens the branch.
        layout = (RelativeLayout) itemView.findViewById(R.id.inside);
    }
}
