/*
 * Binds each ExamItems entry to a card showing its exam name and starts a one-second
 * grow-from-center animation on every bind. Taps on the card, its arrow, its text or its inner
 * layout all do the same thing. Depending on the section string given at construction ("Syllabus",
 * "Examination" or "Results"), they replace the view in R.id.frame with the matching detail
 * fragment for that exam name and add the change to the back stack. The list is kept as passed, so
 * changes the owner makes appear after notifyDataSetChanged.
 */
package info.norvolor.gkclasses.exam;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.MainActivity;
import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.examtimetable.ExamTimetableFragment;
import info.norvolor.gkclasses.results.ResultFragment;
import info.norvolor.gkclasses.syllabus.SyllabusFragment;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    private List<ExamItems> ExamItemsItemList;

    Context context;

    LayoutInflater inflater;
    ImageView arrow;
    FragmentTransaction fragmentTransaction;
    /**
     * Highest position setAnimation has animated so far; starting at -1 makes position 0 count as
     * new.
     */
    private int lastPosition = -1;
    /**
     * Duration in milliseconds shared by the fade and scale animations.
     */
    private static final int FADE_DURATION = 1000;
    /**
     * Section string; any value other than the three tested leaves every tap without effect.
     */
    String Forward;
    String jsonStr;

    /**
     * context must be a MainActivity, because the click handlers cast it to reach its support
     * fragment manager.
     */
    public RecyclerAdapter(String forward, Context context, List<ExamItems> ExamItemsItemList) {
        this.context = context;
        Forward = forward;
        this.ExamItemsItemList = ExamItemsItemList;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.examcard_copy, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
        ((Activity) context).isFinishing();
        final ExamItems movie = ExamItemsItemList.get(position);
        // position always lies within the list, because getItemCount counts items from this same
        // list.
        holder.tv1.setText(movie.getExam());
        // Each bind restarts the animation, so recycled cards grow in again while scrolling.
        setScaleAnimation(holder.itemView);
        holder.arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("FORWARD TO",Forward);
                if (Forward.equals("Syllabus")) {
                    fragmentTransaction = ((MainActivity) context).getSupportFragmentManager().beginTransaction();
                    // The detail fragment receives the name as shown in the card's text, which
                    // matches movie.getExam() for this bind.
                    fragmentTransaction.replace(R.id.frame, SyllabusFragment.newInstance(holder.tv1.getText().toString()));
                    // The back stack entry lets the back button return to this list.
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                } else if (Forward.equals("Examination")) {
                    fragmentTransaction = ((MainActivity) context).getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, ExamTimetableFragment.newInstance(holder.tv1.getText().toString()));
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                } else if (Forward.equals("Results")) {
                    fragmentTransaction = ((MainActivity) context).getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, ResultFragment.newInstance(holder.tv1.getText().toString()));
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            }
        });
        // Same navigation as the arrow. Handlers are set again on each bind, so a recycled holder
        // uses its current text.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("FORWARD TO",Forward);
                if (Forward.equals("Syllabus")) {
                    fragmentTransaction = ((MainActivity) context).getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, SyllabusFragment.newInstance(holder.tv1.getText().toString()));
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                } else if (Forward.equals("Examination")) {
                    fragmentTransaction = ((MainActivity) context).getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, ExamTimetableFragment.newInstance(holder.tv1.getText().toString()));
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                } else if (Forward.equals("Results")) {
                    fragmentTransaction = ((MainActivity) context).getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, ResultFragment.newInstance(holder.tv1.getText().toString()));
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            }
        });
        holder.tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("FORWARD TO",Forward);
                if (Forward.equals("Syllabus")) {
                    fragmentTransaction = ((MainActivity) context).getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, SyllabusFragment.newInstance(holder.tv1.getText().toString()));
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                } else if (Forward.equals("Examination")) {
                    fragmentTransaction = ((MainActivity) context).getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, ExamTimetableFragment.newInstance(holder.tv1.getText().toString()));
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                } else if (Forward.equals("Results")) {
                    fragmentTransaction = ((MainActivity) context).getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, ResultFragment.newInstance(holder.tv1.getText().toString()));
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            }
        });

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("FORWARD TO",Forward);
                if (Forward.equals("Syllabus")) {
                    fragmentTransaction = ((MainActivity) context).getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, SyllabusFragment.newInstance(holder.tv1.getText().toString()));
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                } else if (Forward.equals("Examination")) {
                    fragmentTransaction = ((MainActivity) context).getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, ExamTimetableFragment.newInstance(holder.tv1.getText().toString()));
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                } else if (Forward.equals("Results")) {
                    fragmentTransaction = ((MainActivity) context).getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, ResultFragment.newInstance(holder.tv1.getText().toString()));
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            }
        });
        Log.i("SETTING ANIMATION", "SETTING ANIMATION");
    }

    @Override
    public int getItemCount() {
    // A null list counts as empty.
    return (ExamItemsItemList!=null)?ExamItemsItemList.size():0;
    }

    /**
     * Slides in only views at positions beyond lastPosition, so scrolling back does not replay the
     * animation; inside this check the ternary always picks up_from_bottom. Example: binds at 0, 1
     * and 2 animate, and a later rebind of 1 does not.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition)
                    ? R.anim.up_from_bottom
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
        // Scales both axes from 0 to full size around the view's own center, with pivots at 0.5
        // relative to itself.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }
}
