/*
 * Binds a list of test attendance items to cards in a RecyclerView. onCreateViewHolder inflates
 * the card layout and wraps it in a RecyclerViewHolder. onBindViewHolder copies the item at a
 * position into the card's four text views, picks an icon from the attendance text and fades the
 * card in. The list is held by reference, not copied, so the caller must either change it and
 * notify the adapter or hand over a new adapter.
 */
package info.norvolor.gkclasses.testattendance;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder>  {
    /**
     * Duration in milliseconds, shared by the fade and the scale animations.
     */
    private static final int FADE_DURATION = 1000; 
    private List<TestattendanceItems> TestAttendanceItemList;
    private Context mContext;
    Context context;
    LayoutInflater inflater;
    String jsonStr;
    /**
     * Highest position animated by setAnimation so far; starting at -1 lets position 0 animate
     * first.
     */
    private int lastPosition = -1;
    /**
     * Only mContext is set here, and it is used to load drawables and animation resources; the
     * context, inflater and jsonStr fields stay unset.
     */
    public RecyclerAdapter(Context context, List<TestattendanceItems> resultList) {
        this.TestAttendanceItemList = resultList;
        this.mContext = context;
    }


    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.testattendancecard, parent, false);
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int i) {
        // Throws if i is outside the list; RecyclerView only asks for positions below
        // getItemCount.
        final TestattendanceItems TestAttendanceItems = TestAttendanceItemList.get(i);
        holder.tv1.setText(TestAttendanceItems.getSubject());
        holder.tv2.setText(TestAttendanceItems.getDate());
        holder.tv3.setText(TestAttendanceItems.getRemarks());
        holder.tv4.setText(TestAttendanceItems.getAttendance());

        // Only the exact strings "Present" and "Absent" set an icon. Any other value clears
        // the image, so a recycled view does not keep the previous row's icon.
        if(holder.tv4.getText().toString().equals("Present"))
        {
            Drawable myDrawable =  mContext.getResources().getDrawable(R.drawable.present);
            holder.imgabsent.setImageDrawable(myDrawable);
        }

        if(holder.tv4.getText().toString().equals("Absent"))
        {
            Drawable myDrawable =  mContext.getResources().getDrawable(R.drawable.absent1);
            holder.imgabsent.setImageDrawable(myDrawable);
        }
        else if(!holder.tv4.getText().toString().equals("Present"))
        {
            holder.imgabsent.setImageDrawable(null);
        }

        Log.i("SETTING ANIMATION","SETTING ANIMATION");
        // Runs on every bind, so a card fades in again over one second each time it scrolls back
        // onto the screen.
        setFadeAnimation(holder.itemView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows nothing instead of throwing.
        return (TestAttendanceItemList != null)
                ? TestAttendanceItemList.size() : 0;
    }

    /**
     * Slides a row in only the first time its position is reached while moving down the list; once
     * lastPosition is raised to that position, rebinding it or any lower row does nothing.
     */
    private void setAnimation(View viewToAnimate, int position) {
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mContext,
                    (position > lastPosition) ? R.anim.up_from_bottom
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
        // Grows the view from zero to full size around its own centre, using a 0.5 pivot relative
        // to itself on both axes.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }
}
