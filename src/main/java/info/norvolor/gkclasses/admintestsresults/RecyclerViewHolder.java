/*
 * Holds the views of one result card, found once by id when the holder is built, so each later
 * bind sets them directly.
 */
package info.norvolor.gkclasses.admintestsresults;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Package-private so RecyclerAdapter, in the same package, sets them directly. tv1 to tv6 hold
     * subject, marks obtained, total marks, date, remarks and attendance.
     */
    TextView tv1;
    TextView tv2;
    TextView tv3;
    TextView tv4;
    TextView tv5;
    TextView tv6;

    ImageView imgabsent;

    public RecyclerViewHolder(View v) {
        super(v);
        tv1 = (TextView)v.findViewById(R.id.tvsubject);
        tv2 = (TextView)v.findViewById(R.id.marks_obtained);
        tv3 = (TextView)v.findViewById(R.id.total_marks);
        tv4 = (TextView)v.findViewById(R.id.tvdate);
        tv5 = (TextView)v.findViewById(R.id.tvremarks);
        tv6 = (TextView)v.findViewById(R.id.tvattendance);
        imgabsent = (ImageView)v.findViewById(R.id.imgabsent);
    }

}
