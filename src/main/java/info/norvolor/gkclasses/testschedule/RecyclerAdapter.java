/*
 * Shows each TestscheduleItems entry as a card inflated from the testschedulecard layout, filled
 * through a RecyclerViewHolder. The list is kept by reference, so a caller that changes it and
 * then calls notifyDataSetChanged sees the change here. Each bind copies seven fields into the
 * holder's text views and plays a one-second scale-up on the card. A null list gives a count of
 * zero.
 */
package info.norvolor.gkclasses.testschedule;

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

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    private List<TestscheduleItems> ExamtimetableItemsItemList;
    String jsonStr;
    private Context mContext;
    LayoutInflater inflater;
    Context context;
    /**
     * Highest position setAnimation has animated so far; starting at -1 lets position 0 animate
     * first.
     */
    private int lastPosition = -1;
    /**
     * Milliseconds shared by the fade and scale animations, so each runs for one second.
     */
    private static final int FADE_DURATION = 1000;
    public RecyclerAdapter(Context context, List<TestscheduleItems> moviesList) {
        this.ExamtimetableItemsItemList = moviesList;
        this.mContext = context;
    }
    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself; inflating with the
        // parent still applies its layout params.
        View v= LayoutInflater.from(parent.getContext()).inflate (R.layout.testschedulecard,parent,false);
        RecyclerViewHolder mh=new RecyclerViewHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        TestscheduleItems b =ExamtimetableItemsItemList.get(position);
        holder.tv1.setText(b.getDate());
        holder.tv2.setText(b.getDay());
        holder.tv3.setText(b.getSubject());
        holder.tv4.setText(b.getTiming());
        // Wraps the duration in brackets, e.g. "90 min" is shown as "(90 min)".
        holder.tv5.setText("("+b.getDuration()+")");
        holder.tv6.setText(b.getTotalmarks());
        holder.tv7.setText(b.getSyllabus());
        Log.i("SETTING ANIMATION","SETTING ANIMATION");
        // Runs on every bind, so a recycled card that scrolls back into view scales up again.
        setScaleAnimation(holder.itemView);
    }

    @Override
    public int getItemCount() {
        return (ExamtimetableItemsItemList != null ? ExamtimetableItemsItemList.size() : 0);
    }
    private void setAnimation(View viewToAnimate, int position)
    {
        // Only positions past the last animated one play, so scrolling back up animates nothing;
        // inside this branch the condition below is always true, so up_from_bottom is chosen.
        if (position > lastPosition)
        {
            int anim = position > lastPosition ?
                    R.anim.up_from_bottom : R.anim.down_from_top;
            Animation animation = AnimationUtils.loadAnimation(mContext, anim);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }
    private void setFadeAnimation(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }
    private void setScaleAnimation(View view) {

        // Scales both axes from 0 to 1 about a pivot at half the view's own width and height, so
        // the card grows out of its centre.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

}
