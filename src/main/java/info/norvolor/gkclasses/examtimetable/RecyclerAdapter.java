/*
 * Binds exam timetable items to cards in a RecyclerView, filling five text fields per card and
 * playing a scale animation on each bind. The adapter keeps the list reference it is given, so
 * later changes to that list are what it displays.
 */
package info.norvolor.gkclasses.examtimetable;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;

import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder>{

    Context context;
    /**
     * Highest position animated by setAnimation; starting at -1 lets position 0 count as new.
     */
    private int lastPosition = -1;
    String jsonStr;
    LayoutInflater inflater;
    private Context mContext;
    public RecyclerAdapter(Context context, List<ExamtimetableItems> ItemList) {
        this.ExamtimetableItemsItemList = ItemList;
        this.mContext = context;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType)
    {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_examtimetable_card, parent, false);
        return new RecyclerViewHolder(view);
    }
    /**
     * The scale animation restarts on every bind, so recycled cards grow again from zero when
     * scrolled back into view; the duration shows with a "Duration: " prefix.
     */
    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) { // executes everytime at scroll
        final ExamtimetableItems ItemIndex = ExamtimetableItemsItemList.get(position);
        holder.tv1.setText(ItemIndex.getDate());
        holder.tv2.setText(ItemIndex.getDay());
        holder.tv3.setText(ItemIndex.getSubject());
        holder.tv4.setText(ItemIndex.getTiming());
        holder.tv5.setText("Duration: "+ItemIndex.getDuration());
        Log.i("SETTING ANIMATION", "SETTING ANIMATION");
        setScaleAnimation(holder.itemView);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items instead of throwing.
        return (ExamtimetableItemsItemList != null) ? ExamtimetableItemsItemList.size() : 0;
    }

    private List<ExamtimetableItems> ExamtimetableItemsItemList;

    /**
     * Animates a position only the first time it exceeds lastPosition, so scrolling back up does
     * not replay it; inside that branch the condition always picks up_from_bottom.
     */
    private void setAnimation(View viewToAnimate, final int position) {
        if (position > lastPosition) {
            final Animation animation = AnimationUtils.loadAnimation(mContext,
                    (position > lastPosition) ? R.anim.up_from_bottom
                            : R.anim.down_from_top);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    private static final int FADE_DURATION = 1000; // in milliseconds

    private void setFadeAnimation(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    /**
     * Grows the view from zero to full size about its own centre over FADE_DURATION, 1000 ms.
     */
    private void setScaleAnimation(View view) {
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }
}
