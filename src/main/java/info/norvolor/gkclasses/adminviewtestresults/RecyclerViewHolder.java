/*
 * Looks up a card's arrow image, exam name text and inner RelativeLayout once per holder, so
 * RecyclerAdapter can bind the name and attach click listeners without searching the view again.
 */
package info.norvolor.gkclasses.adminviewtestresults;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    TextView tv1;
    ImageView arrow;
    RelativeLayout layout;
    public RecyclerViewHolder(View view) {
        super(view);
        arrow=(ImageView)view.findViewById(R.id.imgarr);
        tv1 = (TextView)view.findViewById(R.id.tvexam);
        layout=(RelativeLayout)view.findViewById(R.id.inside);
    }
}
