/*
 * Looks up the card's seven text views and two buttons once per inflated row so onBindViewHolder
 * can fill them without repeated findViewById calls.
 */
package info.norvolor.gkclasses.adminfacleaveaction;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;

/** Holds the views of one facultyleaveactioncard row. */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * The adapter fills tv1 to tv7 in order with serial number, faculty id, name, duration,
     * reason, status and request time.
     */
    TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7;
    Button approve, reject;

    public RecyclerViewHolder(View view) {
        super(view);
        tv1 = (TextView) view.findViewById(R.id.tvsrno);
        tv2 = (TextView) view.findViewById(R.id.tvfacid);
        tv3 = (TextView) view.findViewById(R.id.tvfacname);
        tv4 = (TextView) view.findViewById(R.id.tvduration);
        tv5 = (TextView) view.findViewById(R.id.tvreason);
        tv6 = (TextView) view.findViewById(R.id.tvstatus);
        tv7 = (TextView) view.findViewById(R.id.tvuploaded);
        approve = (Button) view.findViewById(R.id.btn_approve);
        reject = (Button) view.findViewById(R.id.btn_reject);
    }
}
