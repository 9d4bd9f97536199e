/*
 * Turns a list of ResultItems into scrolling result cards. onCreateViewHolder inflates a
 * testresultcard view and wraps it in a RecyclerViewHolder. onBindViewHolder then copies one
 * item's six strings into that holder's text views, shows the absent marker unless the attendance
 * reads "Present", and fades the card in. The constructor keeps the list reference it receives,
 * and each bind reads it by position.
 */
package info.norvolor.gkclasses.admintestsresults;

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
import info.norvolor.gkclasses.results.ResultItems;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder>{
    LayoutInflater inflater;
    Context context;
    String jsonStr;
    /**
     * Highest position setAnimation has animated so far; starting at -1 lets position 0 count as
     * new.
     */
    private int lastPosition = -1;

    private Context mContext;
    /**
     * Milliseconds, as Animation.setDuration expects; the fade and the scale effect both use it.
     */
    private static final int FADE_DURATION=1000;
    private List<ResultItems> ResultItemsItemList;

    public RecyclerAdapter(Context mContext,List<ResultItems> ResultItemsItemList) {
        this.ResultItemsItemList = ResultItemsItemList;
        this.mContext = mContext;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the card to the parent itself. The
        // parent is still passed so the card's layout params are resolved against it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.testresultcard, parent, false);
        RecyclerViewHolder mh = new RecyclerViewHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {

        ResultItems ResultItems = ResultItemsItemList.get(position);

        holder.tv1.setText(ResultItems.getSubject());
        holder.tv2.setText(ResultItems.getMarksobtained());
        holder.tv3.setText(ResultItems.getTotalmarks());
        holder.tv4.setText(ResultItems.getDate());
        holder.tv5.setText(ResultItems.getRemarks());
        holder.tv6.setText(ResultItems.getAttendance());
        // The comparison is exact and case-sensitive. Any other attendance text shows the absent
        // image.
        if (holder.tv6.getText().toString().equals("Present")){
            holder.imgabsent.setVisibility(View.GONE);
        } else {
            holder.imgabsent.setVisibility(View.VISIBLE);
        }
        Log.i("SETTING ANIMATION","SETTING ANIMATION");
        // Runs on every bind, including a recycled card scrolled back into view, so each
        // appearance restarts a one-second fade from fully transparent.
        setFadeAnimation(holder.itemView);
    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a NullPointerException.
        return (ResultItemsItemList != null  ? ResultItemsItemList.size() : 0);
    }

    /**
     * Slides a view in only when its position is beyond every position animated before, then
     * records it. Scrolling back to a lower position animates nothing.
     */
    private void setAnimation(View v, int position) {
        if (position > lastPosition) {
            int anim = position > lastPosition ? R.anim.up_from_bottom
                    : R.anim.down_from_top;
            v.startAnimation(AnimationUtils.loadAnimation(mContext, anim));
            lastPosition = position;
        }
    }

    private void setFadeAnimation(View v) {
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(FADE_DURATION);
        v.startAnimation(animation);
    }

    private void setScaleAnimation(View v) {
        // Grows from zero to full size on both axes, pivoting on the view's centre (0.5 of its own
        // width and height).
        ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(FADE_DURATION);
        v.startAnimation(animation);
    }
}
