/*
 * Binds LectureItems to rows showing number, subject and timing, giving each bound row a scale-in
 * animation from its centre. The number's background comes from a fixed colour table indexed by
 * position for the first ten rows. The adapter keeps the caller's list by reference, so changes
 * the fragment makes to that list show up after a notify call.
 */
package info.norvolor.gkclasses.lecture;

import android.content.Context;
import android.graphics.Color;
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

    private List<LectureItems> LectureItemsItemList;
    private Context mContext;
    /**
     * Highest position animated by setAnimation; starting at -1 makes position 0 count as not yet
     * shown.
     */
    private int lastPosition = -1;

    Context context;
    String jsonStr;
    LayoutInflater inflater;

    String color2 = "#2196F3",color1 = "#1976D2",color3 = "#ff4081";

    /**
     * Shared by setFadeAnimation and setScaleAnimation, so both run for one second.
     */
    private static final int FADE_DURATION = 1000; //FADE_DURATION in milliseconds



    /**
     * Keeps the given list itself, not a copy; the fragment fills and clears this same list.
     */
    public RecyclerAdapter(Context context, List<LectureItems> LectureItemsItemList) {
        this.LectureItemsItemList = LectureItemsItemList;
        this.mContext = context;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        // Inflating against the parent without attaching means the row root's layout_width and
        // layout_height are applied against the RecyclerView.
        View view = layoutInflater.inflate(R.layout.fragment_lect_layout, parent, false);
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // position is always below getItemCount, which reads the size of this same list.
        LectureItems tempFolder = LectureItemsItemList.get(position);

        holder.tv1.setText(tempFolder.getNumber());
        holder.tv2.setText(tempFolder.getSubject());
        holder.tv3.setText(tempFolder.getTiming());

        Log.i("SETTING ANIMATION", "SETTING ANIMATION");

        // Starts again on every bind, so a row scrolled back into view grows from zero again over
        // one second.
        setScaleAnimation(holder.itemView);

        // The loop body does not use i, and the colour depends only on position. Positions 10 and
        // up have their background cleared, so a recycled row does not keep an earlier colour.
        for(int i=0;i<LectureItemsItemList.size();i++){
            Log.i("INSIDE","LOOP");

            if(position==0)
                holder.tv1.setBackgroundColor(Color.parseColor("#00aaff"));
            else if(position==1)
                holder.tv1.setBackgroundColor(Color.parseColor("#ff4081"));
            else if(position==2)
                holder.tv1.setBackgroundColor(Color.parseColor("#2196F3"));
            else if(position==3)
                holder.tv1.setBackgroundColor(Color.parseColor("#212121"));
            else if(position==4)
                holder.tv1.setBackgroundColor(Color.parseColor("#E43F3F"));
            else if(position==5)
                holder.tv1.setBackgroundColor(Color.parseColor("#1976D2"));
            else if(position==6)
                holder.tv1.setBackgroundColor(Color.parseColor("#FF4081"));
            else if(position==7)
                holder.tv1.setBackgroundColor(Color.parseColor("#3F51B5"));
            else if(position==8)
                holder.tv1.setBackgroundColor(Color.parseColor("#777777"));
            else if(position==9)
                holder.tv1.setBackgroundColor(Color.parseColor("#ff4081"));
            else
                holder.tv1.setBackground(null);

        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than an exception.
        return (null != LectureItemsItemList ? LectureItemsItemList.size() : 0);
    }

    // Here is the key method to apply the animation
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            // Only rows past the furthest one already animated get an animation, so scrolling back
            // up shows earlier rows without it.
            Animation animation = AnimationUtils.loadAnimation(mContext, (position > lastPosition)
                    ? R.anim.up_from_bottom : R.anim.down_from_top);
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
        // Scales both axes from 0 to 1 around the row's centre, since each pivot is 0.5 of the
        // view's own size.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }
}
