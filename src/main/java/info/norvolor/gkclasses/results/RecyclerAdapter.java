/*
 * Turns a list of ResultItems into result cards in a RecyclerView. onCreateViewHolder inflates the
 * results_card layout and wraps it in a RecyclerViewHolder. onBindViewHolder takes the item at the
 * given position, copies its subject, marks obtained and total marks into the holder's three text
 * views, colours the subject view by position and starts a one-second scale-in on the whole card.
 * The list is kept by reference, so getItemCount and each bind see whatever the owner last put in
 * it.
 */
package info.norvolor.gkclasses.results;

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

    private List<ResultItems> ResultItemsItemList;
    private Context mContext;
    LayoutInflater inflater;
    Context context;
    String jsonStr;
    private int lastPosition = -1;
    /**
     * Length in milliseconds of the card animations, so the scale-in started on each bind lasts
     * one second.
     */
    private static final int FADE_DURATION = 1000;

    /**
     * Stores the caller's list itself, not a copy; the fragment refills that list and builds a new
     * adapter around it on each load.
     */
    public RecyclerAdapter(Context context, List<ResultItems> config_file) {
        this.ResultItemsItemList = config_file;
        this.mContext = context;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent gives the card the RecyclerView's layout params, while attachToRoot
        // false leaves adding the view to the RecyclerView itself.
        View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.results_card, viewGroup, false);
        RecyclerViewHolder rcv = new RecyclerViewHolder(layoutView);
        return  rcv;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // RecyclerView only passes positions below getItemCount, so get never runs past the end of
        // the list.
        ResultItems ResultItems =ResultItemsItemList.get(position);

        // All three fields are strings, so setText takes them as text and never as a resource id.
        holder.tv1.setText(ResultItems.getSubject());
        holder.tv2.setText(ResultItems.getMarksobtained());
        holder.tv3.setText(ResultItems.getTotalmarks());
        for (int j = 0; j<ResultItemsItemList.size();j++) {
            Log.i("INSIDE", "LOOP");
            // The colour depends only on position. Positions 0 to 9 get a fixed colour; from 10 on
            // a fixed blue is set.
            if(position == 0){
                holder.tv1.setBackgroundColor(Color.parseColor("#00aaff"));//light blue
            }
            else if(position == 1){
                holder.tv1.setBackgroundColor(Color.parseColor("#ff4081"));//pink
            }
            else if(position == 2){
                holder.tv1.setBackgroundColor(Color.parseColor("#2196F3"));
            }
            else if(position == 3){
                holder.tv1.setBackgroundColor(Color.parseColor("#212121"));
            }
            else if (position == 4){
                holder.tv1.setBackgroundColor(Color.parseColor("#E43F3F"));
            }
            else if (position == 5){
                holder.tv1.setBackgroundColor(Color.parseColor("#1976D2"));
            }
            else if (position == 6){
                holder.tv1.setBackgroundColor(Color.parseColor("#FF4081"));
            }
            else if (position == 7){
                holder.tv1.setBackgroundColor(Color.parseColor("#3F51B5"));
            }
            else if (position == 8){
                holder.tv1.setBackgroundColor(Color.parseColor("#777777"));
            }
            else if (position == 9){
                holder.tv1.setBackgroundColor(Color.parseColor("#ff4081"));
            }
            else {
                holder.tv1.setBackgroundColor(Color.parseColor("#1976D2"));
            }
        }
        Log.i("SETTING ANIMATION", "SETTING ANIMATION");
        // The scale-in runs on every bind, including when a recycled card is rebound while
        // scrolling back.
        setScaleAnimation(holder.itemView);
    }
    @Override
    public int getItemCount() {
        // A null list reports zero items instead of throwing, so an adapter built before any data
        // exists shows nothing.
        return (null != ResultItemsItemList ? ResultItemsItemList.size() : 0);
    }

    private void setAnimation(View viewToAnimate, int position)
    {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition)
        {
            Animation animation = AnimationUtils.loadAnimation(mContext, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }


    private void setFadeAnimation(View view) {
        // View will fade-in for 1 second duration
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    // Scales the view up from its centre.
     private void setScaleAnimation(View view) {
        ScaleAnimation anim = new ScaleAnimation(
                0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
         anim.setDuration(FADE_DURATION);
         view.startAnimation(anim);
    }

}
