/*
 * Binds a list of test result items to cards in a RecyclerView. onCreateViewHolder inflates one
 * card per holder. onBindViewHolder copies the six text fields of the item at that position into
 * the card, shows or hides the absent marker from the attendance text, and fades the card in. The
 * list is kept by reference as passed to the constructor, so the owner must notify or replace the
 * adapter after changing it.
 */
package info.norvolor.gkclasses.testresults;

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

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    Context context;
    LayoutInflater inflater;
    String jsonStr;



    /**
     * Row source for getItemCount and onBindViewHolder; a null list shows zero rows.
     */
    private List<ResultItems> ResultItemsItemList;
    /**
     * Highest position setAnimation has animated so far; -1 means none yet, so position 0 animates
     * first.
     */
    private int lastPosition = -1;
    private  Context mContext;
    /**
     * The fade and scale animations both use this value, 1000 ms each.
     */
    private static final int FADE_DURATION = 1000; // in milliseconds


    public RecyclerAdapter(Context context,List<ResultItems> ResultItemsItemList) {
        this.ResultItemsItemList = ResultItemsItemList;
        this.mContext = context;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the card itself; the parent is
        // passed only so the card root's layout params are resolved.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.testresultcard, parent, false);
        RecyclerViewHolder holder = new RecyclerViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int i) {

        ResultItems items = ResultItemsItemList.get(i);

        holder.tv1.setText(items.getSubject());
        holder.tv2.setText(items.getMarksobtained());
        holder.tv3.setText(items.getTotalmarks());
        holder.tv4.setText(items.getDate());
        holder.tv5.setText(items.getRemarks());
        holder.tv6.setText(items.getAttendance());

        // The match is exact and case-sensitive. Any other attendance text shows the absent image.
        if(holder.tv6.getText().toString().equals("Present")) {
            holder.imgabsent.setVisibility(View.GONE);

        } else {
            holder.imgabsent.setVisibility(View.VISIBLE);
        }
        Log.i("SETTING ANIMATION","SETTING ANIMATION");
        // Runs on every bind, so a recycled card scrolled back into view fades in again from fully
        // transparent.
        setFadeAnimation(holder.itemView);

    }

    @Override
    public int getItemCount() {
        return (null != ResultItemsItemList ? ResultItemsItemList.size() : 0);

    }

    private void setAnimation(View view, int position) {
        // A position animates only the first time it is reached moving forward: after position 5
        // has animated, binding 3 or 5 again does nothing.
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mContext, (position > lastPosition)
                    ? R.anim.up_from_bottom : R.anim.down_from_top);
            view.startAnimation(animation);
            lastPosition = position;
        }

    }
    private void setFadeAnimation(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }
    private void setScaleAnimation(View view) {
        // Grows the view from zero to full size on both axes, pivoting on its own centre (0.5, 0.5
        // relative to itself).
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }


}
