/*
 * Holds one last-seen card's two text views, looked up once when the card is inflated, so that
 * binding a recycled card only has to set text.
 */
package info.norvolor.gkclasses.adminstudentlastseen;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    TextView tv1, tv2 ;
    public RecyclerViewHolder(View view) {
        super(view);
        tv1 = (TextView) view.findViewById(R.id.tvmobile);
        tv2 = (TextView) view.findViewById(R.id.tvtime);
    }
}
