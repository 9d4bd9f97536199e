/*
 * Wraps one inflated remark card and looks up its description, poster and upload-date text views
 * once, so each bind in RecyclerAdapter only sets text.
 */
package info.norvolor.gkclasses.remarks;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;

/** Holds the views of a remark card. */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    TextView tv1, tv2, tv3;

    public RecyclerViewHolder(View view) {
        super(view);
        tv1 = (TextView) view.findViewById(R.id.tvdescription);
        tv2 = (TextView) view.findViewById(R.id.tvposted);
        tv3 = (TextView) view.findViewById(R.id.tvuploaded);
    }
}
