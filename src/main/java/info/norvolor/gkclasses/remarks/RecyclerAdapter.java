/*
 * Turns a list of remarks into scrolling cards. onCreateViewHolder inflates a remarkscard layout
 * wrapped in a RecyclerViewHolder, and onBindViewHolder fills its three text views from the
 * RemarksItems at that position. The list is kept by reference, so a caller that changes it must
 * notify the adapter.
 */
package info.norvolor.gkclasses.remarks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;

import java.util.List;

/** Binds RemarksItems to remark cards. */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    private List<RemarksItems> RemarksItemsList;

    public RecyclerAdapter(Context context, List<RemarksItems> RemarksItemsList) {
        this.RemarksItemsList = RemarksItemsList;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.remarkscard, viewGroup, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int i) {
        RemarksItems item = RemarksItemsList.get(i);
        holder.tv1.setText(item.getDescription());
        holder.tv2.setText("Posted By: " + item.getPosted());
        holder.tv3.setText("Uploaded On: " + item.getUploaded());
        // Scales the card from 0 to full size about its centre (pivot 0.5, 0.5 of itself) over
        // 1000 ms. It runs on every bind, so a recycled card grows in again when it is scrolled
        // back into view.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(1000);
        holder.itemView.startAnimation(anim);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return (null != RemarksItemsList ? RemarksItemsList.size() : 0);
    }
}
