/*
 * Binds a list of TestsItems to examcard_copy rows, showing each item's exam text and scaling the
 * row in from its centre each time it is bound. Forward, fixed at construction, decides where a
 * tap leads: "Schedule" puts a TestScheduleFragment into R.id.frame and "Results" puts a
 * TestResultFragment there, each given the tapped row's text. Any other value makes taps only log.
 * The context is cast to MainActivity on every tap, so the adapter must be built with that
 * activity.
 */
package info.norvolor.gkclasses.Tests;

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
import info.norvolor.gkclasses.testresults.TestResultFragment;
import info.norvolor.gkclasses.testschedule.TestScheduleFragment;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    /**
     * Must be a MainActivity, because the click handlers cast it to reach the support fragment
     * manager; any other Context throws ClassCastException on the first tap.
     */
    Context context;
    /**
     * Chooses the tap destination and is matched case-sensitively, so "schedule" matches neither
     * branch.
     */
    String Forward;

    private static final int FADE_DURATION = 1000;
    /**
     * Holds the caller's list itself, so later changes to that list appear only after a notify
     * call or a new adapter.
     */
    private List<TestsItems> ExamItemsItemList;

    /**
     * Shared by the listeners of all rows; each tap overwrites it with a fresh transaction and
     * commits it at once.
     */
    FragmentTransaction fragmentTransaction;
    String jsonStr;

    public RecyclerAdapter(String Forward,Context context, List<TestsItems> ExamItemsItemList) {

        this.context = context;
        this.Forward=Forward;
        this.ExamItemsItemList = ExamItemsItemList;



    }

    /**
     * The parent is passed with attachToRoot false, so the parent's layout params apply while
     * RecyclerView attaches the view itself. The view type argument is ignored because every row
     * uses one layout.
     */
    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        /*Creating a CustomViewHolder to hold view for itemview object.*/
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.examcard_copy, parent, false);
        RecyclerViewHolder customViewHolder= new RecyclerViewHolder(v);
        return customViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
        ((Activity) context).isFinishing();

        final TestsItems examItemsItem = ExamItemsItemList.get(position);

        //Setting text view title
        holder.tv1.setText(examItemsItem.getExam());

            // Runs on every bind, including rebinds of recycled rows while scrolling, so rows grow
            // in again each time they come back into view.
            setScaleAnimation(holder.itemView);

        // Listeners are replaced on each bind and read holder.tv1 at tap time, so a recycled row
        // opens the month it currently shows. The arrow, root view, text and inner layout all get
        // this same handler, so a tap anywhere on the card navigates.
        holder.arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Log.i("FORWARD TO",Forward);

                if(Forward.equals("Schedule"))
                {
                    // replace removes the fragment now in R.id.frame and adds the new one; nothing
                    // is added to the back stack.
                    fragmentTransaction = ((MainActivity) context).getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, TestScheduleFragment.newInstance(holder.tv1.getText().toString()));
                    fragmentTransaction.commit();

                }
                else if(Forward.equals("Results"))
                {
                    fragmentTransaction = ((MainActivity) context).getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, TestResultFragment.newInstance(holder.tv1.getText().toString()));
                    fragmentTransaction.commit();
                }
            }


        });


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("FORWARD TO", Forward);

                if (Forward.equals("Schedule")) {

                    fragmentTransaction = ((MainActivity) context).getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, TestScheduleFragment.newInstance(holder.tv1.getText().toString()));
                    fragmentTransaction.commit();

                } else if (Forward.equals("Results")) {

                    fragmentTransaction = ((MainActivity) context).getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, TestResultFragment.newInstance(holder.tv1.getText().toString()));
                    fragmentTransaction.commit();
                }
            }
        });

        holder.tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.i("FORWARD TO",Forward);

                if(Forward.equals("Schedule"))
                {
                    fragmentTransaction = ((MainActivity) context).getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, TestScheduleFragment.newInstance(holder.tv1.getText().toString()));
                    fragmentTransaction.commit();

            }
                else if(Forward.equals("Results"))
                {

                    fragmentTransaction = ((MainActivity) context).getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, TestResultFragment.newInstance(holder.tv1.getText().toString()));
                    fragmentTransaction.commit();
                }
            }
        });
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("FORWARD TO", Forward);

                if (Forward.equals("Schedule")) {

                    fragmentTransaction = ((MainActivity) context).getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, TestScheduleFragment.newInstance(holder.tv1.getText().toString()));
                    fragmentTransaction.commit();

                } else if (Forward.equals("Results")) {

                    fragmentTransaction = ((MainActivity) context).getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, TestResultFragment.newInstance(holder.tv1.getText().toString()));
                    fragmentTransaction.commit();
                }
            }
        });


        Log.i("SETTING ANIMATION","SETTING ANIMATION");


    }




    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of a NullPointerException.
        return ( null != ExamItemsItemList ? ExamItemsItemList.size() : 0);
    }



    ImageView arrow;
    /**
     * Highest position animated by setAnimation; it starts at -1 so that position 0 counts as new
     * on the first bind.
     */
    private int lastPosition = -1;
    LayoutInflater inflater;

    /**
     * Only positions beyond the highest one animated so far slide in. With lastPosition at -1,
     * binding 0 and then 1 animates both and stores 1, while rebinding 0 after scrolling back does
     * nothing.
     */
    private void setAnimation(View viewToAnimate, int position)
    {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition)
        {
            Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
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
        // Scales both axes from 0 to full size, with the pivot at half the view's own width and
        // height, so the row grows out of its centre over 1000 ms.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);



    }
}
