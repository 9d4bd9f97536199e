/*
 * Caches the views of one admin_list_card row, looked up once when the holder is built, so binds
 * can reuse them. tv1 to tv4 show name, username, serial number and count. layout and inside are
 * the extra click targets the adapter wires to the chat screen.
 */
package info.norvolor.gkclasses.chatadminlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    CardView card;
    RelativeLayout layout,inside;
    TextView tv1,tv2,tv3,tv4;
    ImageView arrow;
    public RecyclerViewHolder(View itemView) {
        super(itemView);

        tv1 = (TextView) itemView.findViewById(R.id.tvname);
        tv2 = (TextView) itemView.findViewById(R.id.tvid);
        tv3= (TextView) itemView.findViewById(R.id.tvsrno);
        tv4= (TextView)itemView.findViewById(R.id.tvcount);


        layout=itemView.findViewById(R.id.layout);
        inside=itemView.findViewById(R.id.inside);
    }
}
