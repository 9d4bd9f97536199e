/*
 * Holds one result card's three text views, looked up once here so each bind reuses them instead
 * of searching the layout again.
 */
package info.norvolor.gkclasses.results;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder  {
    TextView tv1, tv2,tv3;
    public RecyclerViewHolder(View itemView) {
        super(itemView);
        tv1 = (TextView) itemView.findViewById(R.id.tvsubject);
        tv2 = (TextView) itemView.findViewById(R.id.marks_obtained);
        tv3 = (TextView) itemView.findViewById(R.id.total_marks);
    }
}
