/*
 * Looks up the card's six text views and the absent image once, when the holder is created, so
 * RecyclerAdapter can fill them on every bind without searching the view tree again.
 */
package info.norvolor.gkclasses.testresults;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder{

    TextView tv1;
    TextView tv2;
    TextView tv3;
    TextView tv4;
    TextView tv5;
    TextView tv6;
    /**
     * RecyclerAdapter shows or hides this image according to the attendance text in tv6.
     */
    ImageView imgabsent;

    public RecyclerViewHolder(View view) {
        super(view);

        this.tv1 = (TextView) view.findViewById(R.id.tvsubject);
        this.tv2 = (TextView) view.findViewById(R.id.marks_obtained);
        this.tv3 = (TextView) view.findViewById(R.id.total_marks);
        this.tv4 = (TextView) view.findViewById(R.id.tvdate);
        this.tv5 = (TextView) view.findViewById(R.id.tvremarks);
        this.tv6 = (TextView) view.findViewById(R.id.tvattendance);
        this.imgabsent = view.findViewById(R.id.imgabsent);


    }
}
