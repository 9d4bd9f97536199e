/*
 * Holds the five text views of one timetable card, looked up once when the card is inflated so
 * binding only sets text: tv1 date, tv2 day, tv3 subject, tv4 time, tv5 duration.
 */
package info.norvolor.gkclasses.examtimetable;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    TextView  tv1, tv2, tv3, tv4, tv5;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        tv1 = (TextView) itemView.findViewById(R.id.tvdate);
        tv2 = (TextView) itemView.findViewById(R.id.tvday);
        tv3 = (TextView) itemView.findViewById(R.id.Subject);
        tv4 = (TextView) itemView.findViewById(R.id.tvtime);
        tv5 = (TextView) itemView.findViewById(R.id.tvduration);
    }
}
