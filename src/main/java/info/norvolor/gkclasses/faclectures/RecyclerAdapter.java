/*
 * Turns each LectureItems in the given list into a faclecturecard row, one text view per field,
 * except Std and Batch, which share one view. Every bind also plays a one-second scale-in from the
 * row's centre, so rows animate again whenever they are scrolled back into view.
 */
package info.norvolor.gkclasses.faclectures;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;

import java.util.List;

/** Binds a faculty member's lectures of one date to faclecturecard rows. */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    /**
     * The caller's list itself, not a copy; changes to it appear once the adapter is notified.
     */
    private List<LectureItems> LectureItemsItemList;
    private static final int FADE_DURATION = 1000; // in milliseconds

    public RecyclerAdapter(Context context, List<LectureItems> LectureItemsItemList) {
        this.LectureItemsItemList = LectureItemsItemList;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.faclecturecard, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        LectureItems mitem = LectureItemsItemList.get(position);

        holder.tv1.setText(mitem.getSrno());
        // Std and Batch are joined by a single space, so "10" and "B" display as "10 B".
        holder.tv2.setText(mitem.getStd() + " " + mitem.getBatch());
        holder.tv3.setText(mitem.getLecture());
        holder.tv4.setText(mitem.getDate());
        holder.tv5.setText(mitem.getDay());
        holder.tv6.setText(mitem.getTiming());
        holder.tv7.setText(mitem.getRemarks());

        setScaleAnimation(holder.itemView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        return (null != LectureItemsItemList ? LectureItemsItemList.size() : 0);
    }

    /**
     * Grows from zero to full size on both axes about the view's centre (0.5 of its own width and
     * height) over FADE_DURATION milliseconds.
     */
    private void setScaleAnimation(View view) {
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }
}
