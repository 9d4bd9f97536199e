/*
 * Shows the subjects as selectable cards whose highlight follows the static
 * OnlineTestFragment2.subId. A tap stores the tapped subject's id there, rebinds every card so
 * only the matching one is dark, and asks OnlineTestFragment2.getData to load that subject's
 * tests. The selection lives in that shared static field, not in this adapter.
 */
package info.norvolor.gkclasses.onlineTest.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.onlineTest.OnlineTestFragment2;
import info.norvolor.gkclasses.onlineTest.OnlineTestItems;

import java.util.List;

/** The row of subjects; a tap marks the subject and loads its tests below. */
public class SubjectTopAdapter extends RecyclerView.Adapter<SubjectTopAdapter.ViewHolder> {
    private List<OnlineTestItems> SubjectItemList;
    private Context mContext;

    public SubjectTopAdapter(Context context, List<OnlineTestItems> subjectList) {
        this.SubjectItemList = subjectList;
        this.mContext = context;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv1;

        ViewHolder(View itemView) {
            super(itemView);
            tv1 = (TextView) itemView.findViewById(R.id.tvsubname);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.subjecttopcard, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        final OnlineTestItems item = SubjectItemList.get(i);
        holder.tv1.setText(item.getSub_Name());
        // A card is dark blue when its id equals subId and light blue otherwise; for example,
        // subId "3" and item id "3" give #90CAF9. subId must not be null, since equals is called
        // on it.
        holder.tv1.setBackgroundColor(OnlineTestFragment2.subId.equals(item.getSub_Id()) ? Color.parseColor("#90CAF9") : Color.parseColor("#E3F2FD"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnlineTestFragment2.subId = item.getSub_Id();
                // Rebinding every card is what moves the highlight: the old card turns light and
                // the tapped one darkens. subId must be set before this call, because
                // onBindViewHolder reads it.
                notifyDataSetChanged();
                OnlineTestFragment2.getData(item.getSub_Id(), mContext);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return (SubjectItemList != null) ? SubjectItemList.size() : 0;
    }
}
