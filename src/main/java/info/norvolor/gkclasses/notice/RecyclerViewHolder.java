/*
 * Holds the notice card's title, description, poster and upload TextViews, looked up once when the
 * holder is built so that binding only sets their text.
 */
package info.norvolor.gkclasses.notice;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {


    TextView tv1,tv2,tv3,tv4,tv5;
    public RecyclerViewHolder(View view) {
        super(view);

        tv1=(TextView)view.findViewById(R.id.tvtitle);
        tv2=(TextView)view.findViewById(R.id.tvdescription);
        tv3=(TextView)view.findViewById(R.id.tvposted);
        tv4=(TextView)view.findViewById(R.id.tvuploaded);



    }
}
