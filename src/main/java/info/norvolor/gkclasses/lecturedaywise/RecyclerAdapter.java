/*
 * Binds LectureDayItems to card views for the day list. Each card is inflated from the lecture
 * card layout and filled field by field through RecyclerViewHolder. It is then scaled in from its
 * centre on every bind. The list is the caller's object, not a copy.
 */
package info.norvolor.gkclasses.lecturedaywise;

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

    private List<LectureDayItems> LectureItemsItemList;
    private Context mContext;
    /**
     * Highest position animated by setAnimation so far; -1 lets position 0 animate first.
     */
    private int lastPosition = -1;
    private static final int FADE_DURATION = 1000; // in milliseconds


    Context context;
    LayoutInflater inflater;

    String jsonStr;

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return (null != LectureItemsItemList ? LectureItemsItemList.size() : 0);
    }

    public RecyclerAdapter(Context context, List<LectureDayItems> LectureItemsItemList) {
        this.LectureItemsItemList = LectureItemsItemList;
        this.mContext = context;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the card's layout_ attributes from XML are not resolved
        // against the recycler view.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.lectdaywise_card, null);
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        LectureDayItems  mitem = LectureItemsItemList.get(position);

        holder.tv1.setText(mitem.getSrno());
        holder.tv2.setText(mitem.getLecture());
        holder.tv3.setText(mitem.getDate());
        holder.tv4.setText(mitem.getDay());
        holder.tv5.setText(mitem.getTiming());
        holder.tv6.setText(mitem.getRemarks());
        holder.tv7.setText(mitem.getFaculty());

        //ADDING THE ANIMATIONS
        Log.i("SETTING ANIMATION","SETTING ANIMATION");
        // Runs on every bind, including rebinds while scrolling, so a card grows in each time it
        // is bound again.
        setScaleAnimation(holder.itemView);

    }

    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mContext, (position > lastPosition)
                    ? R.anim.up_from_bottom
                    : R.anim.down_from_top);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    private void setFadeAnimation(View view) {
        // Fades from fully transparent to opaque over FADE_DURATION, one second.
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }


    private void setScaleAnimation(View view) {
        // Scales both axes from 0 to 1 around the view's own centre, pivot 0.5 relative to itself,
        // over 1000 ms.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(1000);
        view.startAnimation(anim);
    }




    }
