/*
 * Holds the views of one faculty card, looked up once by id when the holder is made, so each bind
 * only sets text and listeners. The adapter puts name, username, serial number and count into tv1
 * to tv4. The name, the card, layout and inside are its tap targets.
 */
package info.norvolor.gkclasses.chatfacultylist;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    TextView tv1, tv2, tv3, tv4;
    ImageView arrow;
    RelativeLayout layout,inside;

    public RecyclerViewHolder(View view) {
        super(view);
        tv1 = (TextView) view.findViewById(R.id.tvname);
        tv2 = (TextView) view.findViewById(R.id.tvid);
        tv3 = (TextView) view.findViewById(R.id.tvsrno);
        tv4 = (TextView) view.findViewById(R.id.tvcount);
        arrow = (ImageView) view.findViewById(R.id.imgarr);
        layout = (RelativeLayout) view.findViewById(R.id.layout);
        inside = (RelativeLayout) view.findViewById(R.id.inside);
    }

}
