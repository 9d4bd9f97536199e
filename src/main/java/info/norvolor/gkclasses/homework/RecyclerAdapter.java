/*
 * Binds each HomeworkItems in the given list to a card with five text rows and an attachment icon,
 * and plays a scale-up animation on every bind. The list is kept by reference, so changes the
 * caller makes to it show once the adapter is notified or replaced. Tapping the icon opens
 * TopSliderWebviewActivity with an image URL built from a server base and the item's attachment
 * name.
 */
package info.norvolor.gkclasses.homework;

import android.content.Context;
import android.content.Intent;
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
import info.norvolor.gkclasses.TopSliderWebviewActivity;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    private List<HomeworkItems> HomeworkItemsItemList;
    private Context mContext;
    /**
     * Highest position animated by setAnimation. It starts at -1 so that position 0 qualifies.
     */
    private int lastPosition = -1;
    LayoutInflater inflater;
    Context context;
    String jsonStr;

    public RecyclerAdapter(Context context, List<HomeworkItems> HomeworkItemsItemList) {
        this.HomeworkItemsItemList = HomeworkItemsItemList;
        this.mContext = context;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.homeworkcard, viewGroup, false);
        RecyclerViewHolder mh = new RecyclerViewHolder(view);
        return mh;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder recyclerViewHolder, int i) {

        final HomeworkItems HomeworkItemsdata = HomeworkItemsItemList.get(i);

        recyclerViewHolder.tv1.setText(HomeworkItemsdata.getSubject());
        recyclerViewHolder.tv2.setText(HomeworkItemsdata.getDescription());
        recyclerViewHolder.tv3.setText("Posted By: " + HomeworkItemsdata.getPosted());
        recyclerViewHolder.tv4.setText("Uploaded On: " + HomeworkItemsdata.getUploaded());
        recyclerViewHolder.tv5.setText("Submission On: " + HomeworkItemsdata.getSubmission());

        Log.i("SETTING ANIMATION", "SETTING ANIMATION");

        // Holders are recycled, so both branches must set visibility. Otherwise a card without an
        // attachment could keep the icon from an earlier item. GONE also removes the icon's space.
        if (!HomeworkItemsdata.getAttachment().equals("")) {
            recyclerViewHolder.imgAttachment.setVisibility(View.VISIBLE);
            recyclerViewHolder.imgAttachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The base comes from the system property "gkclasses.server", falling back to
                    // the default given here. For example, attachment "a.jpg" gives base +
                    // "/Homework/a.jpg".
                    String Picfile = System.getProperty("gkclasses.server", "http://support.coaching.example") + "/Homework/"+HomeworkItemsdata.getAttachment();
                    Intent i = new Intent(mContext, TopSliderWebviewActivity.class);
                    i.putExtra("ImgLink", Picfile);
                    mContext.startActivity(i);
                }
            });
        } else {
            recyclerViewHolder.imgAttachment.setVisibility(View.GONE);
        }
        // The card scales from nothing to full size on every bind, including when it scrolls back
        // into view.
        setScaleAnimation(recyclerViewHolder.itemView);

    }

    private static final int FADE_DURATION = 1000; // in milliseconds

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return (null != HomeworkItemsItemList ? HomeworkItemsItemList.size() : 0);
    }

    /**
     * Animates each position only the first time it passes the highest one seen. For example,
     * after binding 0 to 4, binding 3 again does nothing while binding 5 animates.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mContext, (position > lastPosition) ? R.anim.up_from_bottom
                    : R.anim.down_from_top);

            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    private void setFadeAnimation(View view) {
        // Fades from fully transparent to opaque over FADE_DURATION.
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    private void setScaleAnimation(View view) {
        // Pivot values of 0.5 relative to the view itself make the card grow from its center.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

}
