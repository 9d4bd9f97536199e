/*
 * Shows a list of NoticeItems as notice cards in a RecyclerView. onCreateViewHolder inflates a
 * card and wraps it in a RecyclerViewHolder, onBindViewHolder copies one item's title,
 * description, poster and upload date into it, and every bind plays a scale-in animation on the
 * row.
 */
package info.norvolor.gkclasses.notice;

import android.content.Context;
import android.graphics.Typeface;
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
import info.norvolor.gkclasses.notice.NoticeItems;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    /**
     * Holds the caller's list itself, not a copy, so later changes to that list show up on the
     * next bind.
     */
    private List<NoticeItems> NoticeItemsItemList;
    private Context mContext;
    /**
     * Starts at -1 so that position 0 counts as newer than any row already shown.
     */
    private int lastPosition = -1;
    Context context;
    LayoutInflater inflater;
    String jsonStr;
    private static final int FADE_DURATION = 1000;
    public RecyclerAdapter(Context context, List<NoticeItems> NoticeItemsItemList) {
        this.NoticeItemsItemList = NoticeItemsItemList;
        this.mContext = context;


    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.noticecard, parent, false);
        RecyclerViewHolder mh = new RecyclerViewHolder(view);

        return mh;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        NoticeItems NoticeItems1 = NoticeItemsItemList.get(position);
        holder.tv1.setText(NoticeItems1.getTitle());
        holder.tv2.setText(NoticeItems1.getDescription());
        // The poster and upload date get fixed label prefixes; the title and description are shown
        // as given.
        holder.tv3.setText("Posted By: " + NoticeItems1.getPosted());
        holder.tv4.setText("Uploaded On: " + NoticeItems1.getUploaded());


        Typeface head = Typeface.createFromAsset(mContext.getAssets(), "head.ttf");

        Typeface desc = Typeface.createFromAsset(mContext.getAssets(), "desc.ttf");

        Typeface description = Typeface.createFromAsset(mContext.getAssets(), "description.ttf");



        Log.i("SETTING ANIMATION","SETTING ANIMATION");
        
        // Runs on every bind, so rows that are recycled while scrolling grow in again, not only on
        // their first display.
        setScaleAnimation(holder.itemView);


    }


    @Override
    public int getItemCount() {
        // A null list is treated as empty, giving zero rows instead of a crash.
        int arr = 0;
        if (NoticeItemsItemList != null)
            arr = NoticeItemsItemList.size();
        return arr;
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
    AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
    anim.setDuration(1000);
    view.startAnimation(anim);
}

private void setScaleAnimation(View view) {
    // Grows the view from zero to full size on both axes around its own centre, at 0.5 of its
    // width and height, over 1000 ms.
    ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    anim.setDuration(1000);
    view.startAnimation(anim);
}



}
