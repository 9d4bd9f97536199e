/*
 * Binds OnlineTestItems to cards showing the title, chapter and topic, and fades each card in when
 * it is bound. A tap starts TopSliderWebviewActivity with the test's link, unchanged, under the
 * "ImgLink" extra.
 */
package info.norvolor.gkclasses.onlineTest;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.TopSliderWebviewActivity;

import java.util.List;

/** One card per online test; a tap opens the test's link. */
public class OnlineTestRecyclerAdapter extends RecyclerView.Adapter<OnlineTestRecyclerAdapter.ViewHolder> {
    /**
     * Length of the fade in milliseconds.
     */
    private static final int FADE_DURATION = 1000;
    private List<OnlineTestItems> OnlineTestItemList;
    private Context mContext;

    public OnlineTestRecyclerAdapter(Context context, List<OnlineTestItems> onlineTestList) {
        this.OnlineTestItemList = onlineTestList;
        this.mContext = context;
    }

    /**
     * Static, so it holds no reference to the adapter. It looks up the three text views once per
     * inflated card.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv1, tv2, tv3;

        ViewHolder(View itemView) {
            super(itemView);
            tv1 = (TextView) itemView.findViewById(R.id.tvtesttitle);
            tv2 = (TextView) itemView.findViewById(R.id.tvchapter);
            tv3 = (TextView) itemView.findViewById(R.id.tvtopic);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.onlinetestcard, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // Declared final so the click listener captures this position's item. The listener is
        // replaced on each bind.
        final OnlineTestItems item = OnlineTestItemList.get(i);
        holder.tv1.setText(item.getTitle());
        // The prefix is added here. A null chapter shows as "Chapter: null", because string
        // concatenation turns null into "null".
        holder.tv2.setText("Chapter: " + item.getChapter_Name());
        holder.tv3.setText("Topic: " + item.getTopic_Name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TopSliderWebviewActivity.class);
                intent.putExtra("ImgLink", item.getLink());
                mContext.startActivity(intent);
            }
        });
        // Runs on every bind, so recycled cards fade in again.
        setFadeAnimation(holder.itemView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return (OnlineTestItemList != null) ? OnlineTestItemList.size() : 0;
    }

    private void setFadeAnimation(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }
}
