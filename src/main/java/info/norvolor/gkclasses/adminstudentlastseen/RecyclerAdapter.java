/*
 * Binds a list of last-seen entries to cards in a RecyclerView. onCreateViewHolder inflates one
 * studentlastseencard for each holder, onBindViewHolder fills its two text views from the entry at
 * that position, and getItemCount reports the list size. The constructor keeps the caller's list
 * reference, so changes the caller makes to that list show up once a notify call is made.
 */
package info.norvolor.gkclasses.adminstudentlastseen;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    /**
     * Rows to show, in display order; the position RecyclerView passes indexes straight into this
     * list.
     */
    private List<LastseenItems> LastseenItemsItemList;
    private Context mContext;
    String jsonStr;
    LayoutInflater inflater;
    Context context;
    private int lastPosition = -1;

    public RecyclerAdapter(Context context, List<LastseenItems> LastseenItemsItemList) {
        this.LastseenItemsItemList = LastseenItemsItemList;
        this.mContext = context;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the card to the parent itself; the
        // parent is still passed so the card's layout params come from it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.studentlastseencard, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        LastseenItems notification = LastseenItemsItemList.get(position);
        holder.tv1.setText(notification.getMobile());
        // The time follows a fixed label, so an entry whose time is "-" reads "Last Seen: -".
        holder.tv2.setText("Last Seen: "+notification.getTime());
        Log.i("SETTING ANIMATION","SETTING ANIMATION");
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return (LastseenItemsItemList != null ? LastseenItemsItemList.size() : 0);
    }

    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context,
                    (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }
}
