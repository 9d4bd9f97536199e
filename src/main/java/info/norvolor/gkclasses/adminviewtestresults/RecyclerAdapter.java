/*
 * Binds a list of TestsItems to exam cards: each card shows the item's exam name and grows out of
 * its centre when bound. Four views on a card (the arrow, the whole card, the name text and the
 * inner layout) each open a StudentTestResultFragment dialog. That dialog receives the shown name
 * under the "Exam" key. The context passed in must be an AppCompatActivity, because bind casts it
 * to Activity and every click casts it to AppCompatActivity to get its support fragment manager.
 * Forward is only written to the log.
 */
package info.norvolor.gkclasses.adminviewtestresults;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.admintestsresults.StudentTestResultFragment;
import info.norvolor.gkclasses.Tests.TestsItems;

import java.util.List;

public class RecyclerAdapter  extends RecyclerView.Adapter<RecyclerViewHolder> {

    /**
     * Holds the caller's list by reference, so items the fragment adds to or clears from that list
     * show up here once the adapter is notified or reattached.
     */
    private List<TestsItems> ExamItemsItemList;
    private int lastPosition = -1;
    /**
     * Used by both the fade and the scale animation, so a bound card grows to full size over one
     * second.
     */
    private static final int FADE_DURATION = 1000; //FADE_DURATION in milliseconds
    Context context;
    LayoutInflater inflater;
    String Forward;
    String jsonStr;
    ImageView arrow;

    /**
     * context must be an Activity, and an AppCompatActivity for clicks to work; any other Context
     * makes the casts in onBindViewHolder and in the listeners throw ClassCastException.
     */
    public RecyclerAdapter(String Forward, Context context, List<TestsItems> ExamItemsItemList) {
        this.context = context;
        this.Forward = Forward;
        this.ExamItemsItemList = ExamItemsItemList;
    }

    FragmentTransaction fragmentTransaction;

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating against the parent applies the root layout params of examcard_copy to the
        // inflated card.
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.examcard_copy, viewGroup, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder viewHolder, int i) {
        ((Activity) context).isFinishing();
        // Position i indexes the list directly, so the list must still hold at least i + 1 items
        // when a row is bound.
        TestsItems ExamItemsItem = ExamItemsItemList.get(i);
        viewHolder.tv1.setText(ExamItemsItem.getExam());
        // Runs on every bind, so a recycled card that is scrolled back into view scales in again.
        setScaleAnimation(viewHolder.itemView);

        // The name is read from tv1 at tap time, not captured at bind time; after the holder is
        // rebound for another row, a tap sends that row's name.
        viewHolder.arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("FORWARD TO", Forward);
                FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                Bundle b = new Bundle();
                //Inserting the exam name into the bundle object
                b.putString("Exam", viewHolder.tv1.getText().toString());
                StudentTestResultFragment fragobj = new StudentTestResultFragment();
                fragobj.setArguments(b);
                // Shown as a dialog fragment on the activity's support fragment manager, with the
                // exam name as its only argument.
                fragobj.show(fragmentManager, "TAG");
            }
        });
        // Same action as the arrow, so tapping anywhere on the card opens the result dialog for
        // this exam.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("FORWARD TO", Forward);
                FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();

                Bundle b = new Bundle();
                //Inserting the exam name into the bundle object
                b.putString("Exam", viewHolder.tv1.getText().toString());
                StudentTestResultFragment fragobj = new StudentTestResultFragment();
                fragobj.setArguments(b);
                fragobj.show(fragmentManager, "TAG");
            }
        });
        viewHolder.tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("FORWARD TO", Forward);
                FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();

                Bundle b = new Bundle();
                //Inserting the exam name into the bundle object
                b.putString("Exam", viewHolder.tv1.getText().toString());
                StudentTestResultFragment fragobj = new StudentTestResultFragment();
                fragobj.setArguments(b);
                fragobj.show(fragmentManager, "TAG");
            }
        });
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("FORWARD TO", Forward);
                FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();

                Bundle b = new Bundle();
                //Inserting the exam name into the bundle object
                b.putString("Exam", viewHolder.tv1.getText().toString());
                StudentTestResultFragment fragobj = new StudentTestResultFragment();
                fragobj.setArguments(b);
                fragobj.show(fragmentManager, "TAG");
            }
        });
        Log.i("SETTING ANIMATION", "SETTING ANIMATION");
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return (null != ExamItemsItemList ? ExamItemsItemList.size() : 0);
    }

    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            int animationType = position > lastPosition ? R.anim.up_from_bottom : R.anim.down_from_top;
            Animation animation = AnimationUtils.loadAnimation(context, animationType);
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
        // Scales both axes from 0 to 1 around a pivot at half the view's own width and height, so
        // the card grows out of its centre.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }
}
