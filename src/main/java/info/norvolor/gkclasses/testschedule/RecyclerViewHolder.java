/*
 * Looks up the card's seven text views once, when the holder is created, so each bind only sets
 * text. tv1 to tv7 receive date, day, subject, timing, duration, total marks and syllabus, in that
 * order.
 */
package info.norvolor.gkclasses.testschedule;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7;
    public RecyclerViewHolder(View view)
    {
        super(view);
        tv1 = (TextView)view.findViewById(R.id.tvdate);
        tv2 = (TextView)view.findViewById(R.id.tvday);
        tv3 = (TextView)view.findViewById(R.id.tvsubject);
        tv4 = (TextView)view.findViewById(R.id.tvtiming);
        tv5 = (TextView)view.findViewById(R.id.tvduration);
        tv6 = (TextView)view.findViewById(R.id.tvtotalmarks);
        tv7 = (TextView)view.findViewById(R.id.tvsyllabus);
    }
}
