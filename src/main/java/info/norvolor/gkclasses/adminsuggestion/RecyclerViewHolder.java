/*
 * Caches the views of one suggestion row so that an adapter can fill them without searching the
 * row layout again on every bind. The constructor looks up each view once by id in the inflated
 * row, and the fields are package-private, so only classes in this package can reach them.
 */
package info.norvolor.gkclasses.adminsuggestion;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * The numbers carry no meaning beyond their order; each field is bound to the view id named in
     * the constructor, for example tv9 to tvsuggid and tv13 to tvbatchid.
     */
    TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7,tv8,tv9,tv10,tv11,tv12,tv13;
    ImageView imgrevert;

    public RecyclerViewHolder(View view) {
        super(view);
        tv1 = (TextView) view.findViewById(R.id.tvsubject);
        tv2= (TextView) view.findViewById(R.id.tvdescription);
        tv3= (TextView) view.findViewById(R.id.tvposted);
        tv4= (TextView) view.findViewById(R.id.tvuploaded);
        tv5= (TextView) view.findViewById(R.id.tvgrno);
        tv6= (TextView) view.findViewById(R.id.tvrollno);
        tv7= (TextView) view.findViewById(R.id.tvstd);
        tv8= (TextView) view.findViewById(R.id.tvbatch);
        tv9= (TextView) view.findViewById(R.id.tvsuggid);
        tv10= (TextView) view.findViewById(R.id.tvstatus);
        tv11= (TextView) view.findViewById(R.id.tvstatushide);
        tv12= (TextView) view.findViewById(R.id.tvstdid);
        tv13= (TextView) view.findViewById(R.id.tvbatchid);
        imgrevert=  (ImageView) view.findViewById(R.id.imgsendmsg) ;



    }
}
