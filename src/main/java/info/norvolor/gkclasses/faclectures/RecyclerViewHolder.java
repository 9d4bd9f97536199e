/*
 * Looks up a faclecturecard row's seven text views once, when the row is inflated, so binding only
 * sets their text.
 */
package info.norvolor.gkclasses.faclectures;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;

/** Holds the text views of one faclecturecard row. */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Filled by the adapter in order from Srno, Std with Batch, Lecture, Date, Day, Timing and
     * Remarks.
     */
    TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7;

    public RecyclerViewHolder(View view) {
        super(view);

        tv1 = (TextView) view.findViewById(R.id.tvsrno);
        tv2 = (TextView) view.findViewById(R.id.tvstdbatch);
        tv3 = (TextView) view.findViewById(R.id.tvlecture);
        tv4 = (TextView) view.findViewById(R.id.tvdate);
        tv5 = (TextView) view.findViewById(R.id.tvday);
        tv6 = (TextView) view.findViewById(R.id.tvtime);
        tv7 = (TextView) view.findViewById(R.id.tvremarks);
    }
}
