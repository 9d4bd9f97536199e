/*
 * Looks up a card's subject, date, remarks and attendance text views and its status image once per
 * card, so the adapter can fill them on each bind without searching the view tree again.
 */
package info.norvolor.gkclasses.testattendance;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder{
    TextView tv1,tv2,tv3,tv4;
    ImageView imgabsent;
    public RecyclerViewHolder(View itemView) {
        super(itemView);
        tv1 = (TextView) itemView.findViewById(R.id.tvsubject);
        tv2 = (TextView) itemView.findViewById(R.id.tvdate);
        tv3 = (TextView) itemView.findViewById(R.id.tvremarks);
        tv4 = (TextView) itemView.findViewById(R.id.tvattendance);
        imgabsent = (ImageView) itemView.findViewById(R.id.imgabsent);

    }
}
