/*
 * Holds the six TextViews of one leave card, looked up once when the holder is created so that
 * each bind only sets text.
 */
package info.norvolor.gkclasses.facultyleavelist;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * In order: serial number, faculty ID, duration, reason, status and request date.
     */
    TextView tv1,tv2,tv3,tv4,tv5,tv6;

    public RecyclerViewHolder(View view) {
        super(view);
       tv1 = (TextView) view.findViewById(R.id.tvsrno);
        tv2 = (TextView) view.findViewById(R.id.tvfacid);
        tv3 = (TextView) view.findViewById(R.id.tvduration);
        tv4 = (TextView) view.findViewById(R.id.tvreason);
        tv5 = (TextView) view.findViewById(R.id.tvstatus);
        tv6 = (TextView) view.findViewById(R.id.tvuploaded);

    }
}
