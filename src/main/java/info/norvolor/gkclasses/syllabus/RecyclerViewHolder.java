/*
 * Caches the four TextViews of a syllabus card (number, subject, description and time), found once
 * by id so that each bind does not search the view tree again.
 */
package info.norvolor.gkclasses.syllabus;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    TextView tv2,tv3,tv4,tv1;
    public RecyclerViewHolder(View view) {
        super(view);
        this.tv1 = (TextView) itemView.findViewById(R.id.Number);
        this.tv2 = (TextView) itemView.findViewById(R.id.Subject);
        this.tv3 = (TextView) itemView.findViewById(R.id.tvdescription);
        this.tv4 = (TextView) itemView.findViewById(R.id.Time);
    }
}
