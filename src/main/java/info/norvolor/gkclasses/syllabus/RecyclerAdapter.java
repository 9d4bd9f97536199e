/*
 * Binds a list of syllabus entries to cards in a RecyclerView. Each card is inflated from the
 * syllabus card layout and filled with a one-based row number and the entry's subject, description
 * and timing. Each card is then scaled in from its centre every time it is bound.
 */
package info.norvolor.gkclasses.syllabus;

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
    private Context mContext;
    private List<SyllabusItems> SyllabusItemsItemList;
    LayoutInflater inflater;
    /**
     * Starts at -1 so that position 0 counts as not yet shown in setAnimation.
     */
    private int lastPosition = -1;
    private static final int FADE_DURATION = 1000;
    Context context;
    String jsonStr;

    public RecyclerAdapter(Context mContext, List<SyllabusItems> SyllabusItemsItemList) {
        this.SyllabusItemsItemList = SyllabusItemsItemList;
        this.mContext = mContext;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_syllabus_card, parent, false);

        RecyclerViewHolder mh = new RecyclerViewHolder(view);

        return mh;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {

        SyllabusItems itemsItem = SyllabusItemsItemList.get(position);
        // Shows the list position, not the entry's own number: position 0 is displayed as "1",
        // position 4 as "5".
        holder.tv1.setText(Integer.toString(position+1));
        holder.tv2.setText(itemsItem.getSubject());
        holder.tv3.setText(itemsItem.getDesc());
        holder.tv4.setText(itemsItem.getTiming());

        Log.i("SETTING ANIMATION","SETTING ANIMATION");
       // The scale animation runs on every bind, so cards recycled while scrolling grow in again
       // as well.
       setScaleAnimation(holder.itemView);
    }

    @Override
    public int getItemCount() {

        // A null list counts as empty, so the RecyclerView shows no rows.
        return (SyllabusItemsItemList != null) ? SyllabusItemsItemList.size() : 0;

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
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }
    private void setScaleAnimation(View view) {
        // Grows from zero to full size on both axes, pivoting at the view's centre (0.5 relative
        // to itself), over FADE_DURATION milliseconds.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }
}
