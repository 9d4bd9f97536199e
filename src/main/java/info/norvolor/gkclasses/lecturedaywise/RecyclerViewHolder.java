/*
 * Holds the seven text views of one lecture card, looked up once when the holder is created so
 * binding only sets text: serial number, lecture, date, day, time, remarks and faculty, in tv1 to
 * tv7.
 */
package info.norvolor.gkclasses.lecturedaywise;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder{

    TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7;

    public RecyclerViewHolder(View view) {
        super(view);

        tv1 = (TextView) view.findViewById(R.id.tvsrno);
        tv2 = (TextView) view.findViewById(R.id.tvlecture);
        tv3 = (TextView) view.findViewById(R.id.tvdate);
        tv4 = (TextView) view.findViewById(R.id.tvday);
        tv5 = (TextView) view.findViewById(R.id.tvtime);
        tv6 = (TextView) view.findViewById(R.id.tvremarks);
        tv7 = (TextView) view.findViewById(R.id.tvfaculty);
    }

}
