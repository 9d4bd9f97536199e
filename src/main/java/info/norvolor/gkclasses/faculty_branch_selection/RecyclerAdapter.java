/*
 * Binds the branch list to cards that show the id, name and address. Tapping a card reads the id
 * and name back from its text views and replaces the contents of R.id.frame with a
 * FacultyClassworkHomework fragment. Those two values are passed as the "Head_ID" and "Head_Name"
 * arguments, and the transaction is added to the back stack. Each bind plays a one-second scale-in
 * animation on the card.
 */
package info.norvolor.gkclasses.faculty_branch_selection;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.branchselection.BranchItems;
import info.norvolor.gkclasses.faculty_hw_cw.FacultyClassworkHomework;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {


    private Context con;
    Context context;
    LayoutInflater inflater;

    public static final String MyPREFERENCES = "MyPrefs";
    String Head_ID, Head_Name;

    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    FacultyBranchSelectionActivity facultyBranchSelectionActivity;

    private List<BranchItems> UserItemsItemList;
    private Context mContext;
    FacultyClassworkHomework homeworkClasswork = new FacultyClassworkHomework();
    /**
     * Highest position already animated by setAnimation; it starts at -1 so position 0 counts as
     * new.
     */
    private int lastPosition = -1;


    @Override
    public RecyclerViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.branch_secetion_card, parent, false);
        RecyclerViewHolder rcv = new RecyclerViewHolder(v);
        // The preferences and editor are reopened through mContext each time a holder is created.
        registrationPreferences = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();

        return rcv;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show up after
     * the next bind.
     */
    public RecyclerAdapter(Context context, List<BranchItems> nameOfFactories) {
        UserItemsItemList = nameOfFactories;
        mContext = context;
    }
    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        final BranchItems currentItem = UserItemsItemList.get(position);
        holder.tv1.setText(currentItem.getHead_id());
        holder.tv2.setText(currentItem.getHead_name());
        holder.tv3.setText("Address: " + currentItem.getHead_address());



        holder.layout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // The values come from the card's text views at tap time, so they match whatever
                // item was last bound to this holder.
                Head_ID = holder.tv1.getText().toString();
                Head_Name = holder.tv2.getText().toString();
                // The cast holds because the card was inflated with the parent's context, which is
                // the activity hosting the RecyclerView.
                AppCompatActivity activity = (AppCompatActivity) v.getContext();
                Fragment myFragment = new FacultyClassworkHomework();
                Bundle bundle = new Bundle();
                bundle.putString("Head_ID", Head_ID);
                bundle.putString("Head_Name", Head_Name);
                myFragment.setArguments(bundle);
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.frame, myFragment).addToBackStack(null).commit();
            }


        });
        Log.i("SETTING ANIMATION", "SETTING ANIMATION");
        setScaleAnimation(holder.itemView);
    }

    /**
     * Animates a view only the first time a new, higher position appears. For example, with
     * lastPosition -1, position 0 plays up_from_bottom and sets lastPosition to 0, so binding 0
     * again does nothing. Inside the guard the condition is always true, so up_from_bottom is the
     * animation chosen.
     */
    private void setAnimation(View viewToAnimate, int position) {
        if (position > lastPosition) {
            int animId = position > lastPosition ? R.anim.up_from_bottom
                    : R.anim.down_from_top;

            Animation animation = AnimationUtils.loadAnimation(mContext, animId);


            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }


    @Override
    public int getItemCount() {
        // A null list reports zero items.
        return (null != UserItemsItemList ? UserItemsItemList.size() : 0);
    }

    private static final int FADE_DURATION = 1000;

    /**
     * Fades the view from fully transparent to opaque over FADE_DURATION milliseconds.
     */
    private void setFadeAnimation(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    private void setScaleAnimation(View view) {
        // Scales from zero to full size in both axes, pivoting at the view's centre (0.5 of its
        // own width and height), over 1000 ms.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(1000);
        view.startAnimation(anim);
    }


}
