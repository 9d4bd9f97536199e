/*
 * Caches the views of one branch card, so RecyclerAdapter can fill them and attach listeners
 * without searching the layout on each bind.
 */
package info.norvolor.gkclasses.branchselection;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
     TextView tv1, tv2, tv3, tv4, tv5;
     ImageView arrow;
     CardView card;
     RelativeLayout layout;

    /**
     * The fields stay package-private so the adapter in this package can read them directly.
     */
    public RecyclerViewHolder(View view) {
        super(view);

        tv1 = (TextView) view.findViewById(R.id.tvheadid);
        tv2=(TextView) view.findViewById(R.id.tvheadname);
        tv3=(TextView) view.findViewById(R.id.tvheadaddress);
        arrow=(ImageView) view.findViewById(R.id.imgarr);
        card=(CardView) view.findViewById(R.id.card_view);
        layout=(RelativeLayout) view.findViewById(R.id.inside);


    }
}
