/*
 * Binds each ClassworkItems of the given list to a classworkcard row: five text fields with label
 * prefixes, plus an attachment icon shown only when the attachment name is non-empty. Tapping the
 * icon opens TopSliderWebviewActivity with a link built from a server base and the attachment
 * name. Each bind also starts a one-second fade-in on the row.
 */
package info.norvolor.gkclasses.classwork;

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

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder>
{
    Context context;
    LayoutInflater inflater;

    private Context mContext;
    String jsonStr;
    /**
     * Holds the caller's list itself, so changes the fragment makes to that list show up on the
     * next bind or count.
     */
    private List<ClassworkItems> ClassworkItemsItemList;
    /**
     * Highest position animated so far by setAnimation; -1 means none yet.
     */
    private int lastPosition = -1;
    public RecyclerAdapter(Context ctx, List<ClassworkItems> ClassworkItemsItemList)
    {
        this.ClassworkItemsItemList = ClassworkItemsItemList;
        mContext = ctx;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.classworkcard, parent, false);
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position)
    {
        final ClassworkItems item = ClassworkItemsItemList.get(position);
        holder.tv1.setText(item.getSubject());
        holder.tv2.setText(item.getDescription());
        holder.tv3.setText("Posted By: " + item.getPosted());
        holder.tv4.setText("Uploaded On: " + item.getUploaded());
        holder.tv5.setText("Submission On: " + item.getSubmission());

        //set animation
        Log.i("SETTING ANIMATION", "SETTING ANIMATION");

        // An empty name, which optString returns for a missing key, means the item has no
        // attachment.
        if (!item.getAttachment().equals(""))
        {
            holder.imgAttachment.setVisibility(View.VISIBLE);
            holder.imgAttachment.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The base comes from the "gkclasses.server" system property with a built-in
                    // default and is read at tap time; for an attachment "a.pdf" the link is that
                    // base plus "/Classwork/a.pdf".
                    String ImgLink = System.getProperty("gkclasses.server", "http://files.school.example") + "/Classwork/" + item.getAttachment();

                    Intent intent = new Intent(mContext, TopSliderWebviewActivity.class);
                    intent.putExtra("ImgLink", ImgLink);
                    mContext.startActivity(intent);
                }
            });

        } else {
            // Recycled holders may carry a visible icon from an earlier row, so hiding it here
            // keeps rows without attachments clean.
            holder.imgAttachment.setVisibility(View.GONE);
        }
        // Runs on every bind, so rows fade in again when scrolled back into view.
        setFadeAnimation(holder.itemView);
    }


    @Override
    public int getItemCount()
    {
        // Returns 0 for a null list instead of throwing.
        return (null != ClassworkItemsItemList ? ClassworkItemsItemList.size() : 0);
    }

    private static final int FADE_DURATION = 1000; //FADE_DURATION in milliseconds

    /**
     * Animates a row only when its position is beyond any row animated before; inside that check
     * the condition is true, so up_from_bottom is the animation loaded.
     */
    private void setAnimation(View viewToAnimate, int position)
    {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition)
        {
            Animation anim = AnimationUtils.loadAnimation(mContext, (position > lastPosition)
                    ? R.anim.up_from_bottom
                    : R.anim.down_from_top);
            viewToAnimate.startAnimation(anim);
            lastPosition = position;

        }
    }

    //Applying Fade in Animation
    private void setFadeAnimation(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);

    }

    //Applying scale animation from center of the view
    private void setScaleAnimation(View view) {
        // Grows the view from zero to full size around its centre, using pivots at half its width
        // and height.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

}
