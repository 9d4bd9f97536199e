/*
 * Holds the views of one student row so that a RecyclerView adapter can fill them without looking
 * them up again. The constructor finds each child of the given item view once by its resource id.
 * The fields are package-visible, so code in this package reads and sets them directly.
 */
package info.norvolor.gkclasses.adminremarks;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    TextView tv1;
    TextView tv2;
    TextView tv3;
    TextView tv4;
    TextView tv5;
    TextView tv6;
    TextView tv7;
    TextView tv8;
    ImageView arrow;
    RelativeLayout layout;
    RelativeLayout inside;
    CardView card;

    /**
     * itemView must be the inflated row layout that holds all twelve ids. If an id is not in it,
     * that field stays null. If a view is not of the type the cast expects, the constructor throws
     * ClassCastException.
     */
    public RecyclerViewHolder(View itemView) {
        super(itemView);

        tv1 = (TextView)itemView.findViewById(R.id.tvname);
        tv2 = (TextView)itemView.findViewById(R.id.tvstudentid);
        tv3=(TextView)itemView.findViewById(R.id.tvid);
        tv4=(TextView)itemView.findViewById(R.id.tvstandardid);
        tv5=(TextView)itemView.findViewById(R.id.tvstd);
        tv6=(TextView)itemView.findViewById(R.id.tvbatchid);
        tv7=(TextView)itemView.findViewById(R.id.tvbatch);
        tv8=(TextView)itemView.findViewById(R.id.tvonlyid);
        arrow = (ImageView)itemView.findViewById(R.id.imgarr);
        card = (CardView) itemView.findViewById(R.id.card_view);
        layout=(RelativeLayout)itemView.findViewById(R.id.layout);
        inside=(RelativeLayout)itemView.findViewById(R.id.inside);

    }
}
