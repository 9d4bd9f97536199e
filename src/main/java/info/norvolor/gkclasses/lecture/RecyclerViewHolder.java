/*
 * Holds the three TextViews of a lecture row, looked up once per inflated view, so each bind sets
 * their text without searching the layout again.
 */
package info.norvolor.gkclasses.lecture;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    TextView tv1, tv2, tv3;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        tv1 = (TextView) itemView.findViewById(R.id.Number);
        tv2 = (TextView) itemView.findViewById(R.id.Subject);
        tv3 = (TextView) itemView.findViewById(R.id.Time);
    }
}
