/*
 * Binds a list of EmergencyItems to cards inflated from the emergencycard layout. Each bind fills
 * the four TextViews cached by RecyclerViewHolder and prefixes the poster and upload date with
 * labels. It then plays a one-second scale-in from zero to full size around the card's centre. A
 * null list counts as empty.
 */
package info.norvolor.gkclasses.viewemergencycircular;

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
    Context context;
    LayoutInflater inflater;
    String jsonStr;
    private Context mContext;
    private List<EmergencyItems> NoticeItemsItemList;
    /**
     * Highest position animated so far by setAnimation, starting at -1 so that position 0
     * qualifies.
     */
    private int lastPosition = -1;

    public RecyclerAdapter(Context context, List<EmergencyItems> NoticeItemsItemList1) {
        this.NoticeItemsItemList = NoticeItemsItemList1;
        mContext = context;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final View view;
        // Inflating with a null parent means the card's root layout parameters from XML are not
        // applied by the inflater.
        view = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.emergencycard, null);

        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder recyclerViewHolder, int i) {
        EmergencyItems items = NoticeItemsItemList.get(i);
        //Mapping
        recyclerViewHolder.tv1.setText(items.getTitle());
        recyclerViewHolder.tv2.setText(items.getDescription());
        recyclerViewHolder.tv3.setText("Posted By: "+items.getPosted());
        recyclerViewHolder.tv4.setText("Uploaded On: "+items.getUploaded());
        Log.i("SETTING ANIMATION", "SETTING ANIMATION");
        // The scale animation runs on every bind, including recycled views shown again while
        // scrolling back.
        setScaleAnimation(recyclerViewHolder.itemView);
    }

    @Override
    public int getItemCount() {
        return (null != NoticeItemsItemList ? NoticeItemsItemList.size() : 0);
    }

    /**
     * Milliseconds; shared by the fade and scale animations.
     */
    private static final int FADE_DURATION = 1000;


    /**
     * Animates a view only when its position is beyond every earlier one. For example, after
     * position 5 has been animated, rebinding position 3 plays nothing.
     */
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
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }
    private void setScaleAnimation(View view) {
        // Scales both axes from 0 to 1, with the pivot at half the view's own width and height, so
        // the card grows from its centre.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF,
                .5f, Animation.RELATIVE_TO_SELF, .5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }
}
