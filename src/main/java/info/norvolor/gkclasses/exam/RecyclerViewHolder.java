/*
 * Holds the three views of an exam card that RecyclerAdapter fills and makes clickable: the arrow
 * image, the exam name text and the inner layout, each looked up once per inflated card.
 */
package info.norvolor.gkclasses.exam;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder{
    ImageView arrow;
    TextView tv1;
    RelativeLayout layout;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        arrow = (ImageView) itemView.findViewById(R.id.imgarr);
        tv1 = (TextView) itemView.findViewById(R.id.tvexam);
        layout = (RelativeLayout) itemView.findViewById(R.id.inside);
    }
}
