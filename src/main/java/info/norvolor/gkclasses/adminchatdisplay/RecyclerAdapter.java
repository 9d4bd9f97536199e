/*
 * Shows chat messages as bubbles in a RecyclerView, one chatbubble row per ChatItems entry.
 * onCreateViewHolder inflates the row and opens the "MyPrefs" preferences. onBindViewHolder fills
 * both the left and the right bubble, then shows only one of them based on the sender's role. The
 * private animation helpers start a slide, fade or scale on a given view, and setAnimation keeps
 * track of the furthest position it has animated in lastPosition.
 */
package info.norvolor.gkclasses.adminchatdisplay;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.chatdisplay.ChatItems;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    public static final String MyPREFERENCES = "MyPrefs";

    /**
     * Duration in milliseconds, shared by the fade and the scale animation.
     */
    private static final int FADE_DURATION = 1000;
    private List<ChatItems> ChatItemList;

    private Context mContext;
    /**
     * Starts at -1 so that the first bound position, 0, counts as new in setAnimation.
     */
    private int lastPosition = -1;
    String UID,SName,Role,Type,Grno,Org_Name,Rollno,Mobile,jsonStr,Srno,B_Code,B_Name ;
    String Std,Batch,Div,Medium;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    LinearLayout parent_layout,layout;
    LayoutInflater inflater;
    Context context;
    FragmentTransaction fragmentTransaction;
    TableLayout Left,Right;


    /**
     * Keeps the caller's list reference rather than copying it, so the adapter sees whatever that
     * list holds when it counts or binds rows.
     */
    public RecyclerAdapter(Context context, List<ChatItems> versionItems) {
        this.ChatItemList = versionItems;
        this.mContext = context;

    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.chatbubble, viewGroup, false);
        RecyclerViewHolder mh = new RecyclerViewHolder(view);
        Left = (TableLayout) view.findViewById(R.id.leftmessage);
        Right = (TableLayout) view.findViewById(R.id.rightmessage);
        // Opens the private "MyPrefs" store and an editor on it each time a row view is created.
        registrationPreferences = mContext.getSharedPreferences(MyPREFERENCES, Activity.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();


        return mh;
    }




    @Override
    public void onBindViewHolder(RecyclerViewHolder viewHolder, int i) {


        ChatItems versionItem = ChatItemList.get(i);


        // The message and time go into both the left views (tv1, tv2) and the right views (tv6,
        // tv7), so whichever bubble is left visible already has its text.
        viewHolder.tv1.setText(versionItem.getMessage());
        viewHolder.tv2.setText(versionItem.getSendon());
        viewHolder.tv3.setText(versionItem.getSrno());
        viewHolder.tv4.setText(versionItem.getName());
        viewHolder. tv5.setText(versionItem.getRole());
        viewHolder.tv6.setText(versionItem.getMessage());
        viewHolder.tv7.setText(versionItem.getSendon());


        Log.i("SETTING ANIMATION","SETTING ANIMATION");
        Log.i("Role",viewHolder.tv5.getText().toString());
        // Left and Right are looked up again from this holder's own item view, because the fields
        // may still point at the views of whichever row was created last.
        Left = (TableLayout) viewHolder.itemView.findViewById(R.id.leftmessage);
        Right = (TableLayout) viewHolder.itemView.findViewById(R.id.rightmessage);
        // The match is exact and case-sensitive: only a role of "Admin" puts the bubble on the
        // right; "admin", an empty role or any other value falls to the left.
        if(viewHolder.tv5.getText().toString().equals("Admin"))
        {
            Log.i("SENDER",viewHolder.tv5.getText().toString());
            Log.i("ALIGN","RIGHT");
            Left.setVisibility(View.GONE);
            Right.setVisibility(View.VISIBLE);
        }
        else
        {
            Log.i("SENDER",viewHolder.tv5.getText().toString());
            Log.i("ALIGN","LEFT");
            Left.setVisibility(View.VISIBLE);
            Right.setVisibility(View.GONE);
        }


        // Marks this holder as non-recyclable, so RecyclerView does not hand its views to another
        // position with this row's visibility settings still applied.
        viewHolder.setIsRecyclable(false);
    }




    @Override
    public int getItemCount() {
        // A null list is reported as zero rows instead of throwing.
        return (null != ChatItemList ? ChatItemList.size() : 0);
    }



    /**
     * Animates a view only when its position is beyond any position animated so far. For example,
     * after positions 0, 1 and 2 have been animated, lastPosition is 2, so binding position 1
     * again does nothing.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated

        if (position > lastPosition) {
            // Inside this branch position > lastPosition always holds, so up_from_bottom is the
            // animation that gets loaded.
            Animation animation = AnimationUtils.loadAnimation(mContext,
                    (position > lastPosition) ? R.anim.up_from_bottom
                            : R.anim.down_from_top);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    private void setFadeAnimation(View view) {
        // Fades from fully transparent to fully opaque.
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    private void setScaleAnimation(View view) {
        // Grows the view from zero to full size in both directions, pivoting on its centre (0.5 of
        // its own width and height).
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }








}
