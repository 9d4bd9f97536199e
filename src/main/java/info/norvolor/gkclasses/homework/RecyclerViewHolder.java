/*
 * Finds the five text views and the attachment image of a homework card once, when the holder is
 * created, so that each bind reuses them instead of searching the view tree again.
 */
package info.norvolor.gkclasses.homework;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    
    /**
     * These hold, in order, the subject, description, posted-by, upload date and submission date
     * that RecyclerAdapter fills.
     */
    TextView tv1;
    TextView tv2;
    TextView tv3;
    TextView tv4;
    TextView tv5;

    ImageView imgAttachment;

    public RecyclerViewHolder(View view) {
        super(view);

        tv1 = (TextView) view.findViewById(R.id.tvsubject);
        tv2 = (TextView) view.findViewById(R.id.tvdescription);
        tv3 = (TextView) view.findViewById(R.id.tvposted);
        tv4 = (TextView) view.findViewById(R.id.tvuploaded);
        tv5 = (TextView) view.findViewById(R.id.tvsubmission);

        imgAttachment = (ImageView) view.findViewById(R.id.imgAttachment);

    }

}
