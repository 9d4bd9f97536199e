/*
 * Turns each BranchItems entry into a branch card showing its id, name and address, and makes the
 * card a picker. Five views per card (the id text, the item view, the arrow, the card and the
 * inner layout) each run the same handler. It reads the id and name shown in that holder, commits
 * them as BCode and BName with BranchSelection "1" to "MyPrefs", and starts MainActivityAdmin. The
 * preferences editor is created in onCreateViewHolder, so it exists before any bound listener can
 * fire. Every bind also plays a scale-in animation on the card.
 */
package info.norvolor.gkclasses.branchselection;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;

import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.MainActivityAdmin;
import info.norvolor.gkclasses.R;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    /**
     * The caller's list itself, not a copy; getItemCount treats a null list as empty.
     */
    private List<BranchItems> UserItemsItemList;
    private Context mContext;
    /**
     * Highest position setAnimation has animated; -1 lets position 0 animate on its first display.
     */
    private int lastPosition = -1;
    /**
     * 1000 ms, shared by the fade and scale animations.
     */
    private static final int FADE_DURATION = 1000;
    public static final String MyPREFERENCES = "MyPrefs";
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    Context context;
    LayoutInflater inflater;
    private Context con;
    /**
     * Scratch fields shared by every row's handlers; each click overwrites them just before
     * saving.
     */
    String Head_ID,Head_Name;

    public RecyclerAdapter(Context context, List<BranchItems> UserItemsItemList) {
        this.UserItemsItemList = UserItemsItemList;
        this.mContext = context;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.branch_card, parent, false);
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(view);
        // Runs for each new holder and re-fetches the same "MyPrefs" file; the resulting editor is
        // shared by all listeners.
        registrationPreferences = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
        // Holders are reused, so all texts and listeners are reset here for the item now at this
        // position.
        BranchItems UserItem = UserItemsItemList.get(position);
        holder.tv1.setText(UserItem.getHead_id());
        holder.tv2.setText(UserItem.getHead_name());
        holder.tv3.setText("Address: "+UserItem.getHead_address());

        holder.tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values come from the holder's text views, so what is saved is what this card
                // shows at click time. For example, with "A1" and "Main" displayed, BCode becomes
                // "A1" and BName "Main".
                Head_ID=holder.tv1.getText().toString();
                Head_Name=holder.tv2.getText().toString();
                registerationPrefsEditor.putString("BCode", Head_ID);
                registerationPrefsEditor.putString("BName", Head_Name);
                registerationPrefsEditor.putString("BranchSelection", "1");
                // commit() writes synchronously, so BranchSelection is stored before
                // MainActivityAdmin starts and before the selection screen next reads it.
                registerationPrefsEditor.commit();
                Log.i("Success", "Saving Complete");

                Intent i = new Intent().setClass(mContext ,
                        MainActivityAdmin.class);
                // mContext is an application context, so a new task is required
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(i );

            }
        });


        // Same save-and-open sequence as the id text, for clicks on the row itself.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Head_ID=holder.tv1.getText().toString();
                Head_Name=holder.tv2.getText().toString();
                registerationPrefsEditor.putString("BCode", Head_ID);
                registerationPrefsEditor.putString("BName", Head_Name);
                registerationPrefsEditor.putString("BranchSelection", "1");
                registerationPrefsEditor.commit();
                Log.i("Success", "Saving Complete");

                Intent i = new Intent().setClass(mContext ,
                        MainActivityAdmin.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(i );


            }
        });

        // Same handler for the arrow image.
        holder.arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Head_ID=holder.tv1.getText().toString();
                Head_Name=holder.tv2.getText().toString();
                registerationPrefsEditor.putString("BCode", Head_ID);
                registerationPrefsEditor.putString("BName", Head_Name);
                registerationPrefsEditor.putString("BranchSelection", "1");
                registerationPrefsEditor.commit();
                Log.i("Success", "Saving Complete");

                Intent i = new Intent().setClass(mContext ,
                        MainActivityAdmin.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(i );

            }
        });
        // The card and inner layout repeat the handler as well. A child view with its own click
        // listener consumes the tap, so each one needs the handler for a tap anywhere to select
        // the branch.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Head_ID=holder.tv1.getText().toString();
                Head_Name=holder.tv2.getText().toString();
                registerationPrefsEditor.putString("BCode", Head_ID);
                registerationPrefsEditor.putString("BName", Head_Name);
                registerationPrefsEditor.putString("BranchSelection", "1");
                registerationPrefsEditor.commit();
                Log.i("Success", "Saving Complete");

                Intent i = new Intent().setClass(mContext ,
                        MainActivityAdmin.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(i );

            }
        });
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Head_ID=holder.tv1.getText().toString();
                Head_Name=holder.tv2.getText().toString();
                registerationPrefsEditor.putString("BCode", Head_ID);
                registerationPrefsEditor.putString("BName", Head_Name);
                registerationPrefsEditor.putString("BranchSelection", "1");
                registerationPrefsEditor.commit();
                Log.i("Success", "Saving Complete");

                Intent i = new Intent().setClass(mContext ,
                        MainActivityAdmin.class);
                // mContext is an application context, so a new task is required, as in the other
                // handlers.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  mContext.startActivity(i );

            }
        });
        Log.i("SETTING ANIMATION", "SETTING ANIMATION");
        // Runs on every bind, so cards scale in again each time they are scrolled back into view.
        setScaleAnimation(holder.itemView);

    }

    @Override
    public int getItemCount() {
        return (null != UserItemsItemList ? UserItemsItemList.size() : 0);
    }
    /**
     * Loads up_from_bottom only for positions past lastPosition and then raises lastPosition, so
     * each position animates at most once for this adapter.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's
        // animated

        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mContext,
                    (position > lastPosition) ? R.anim.up_from_bottom
                            : R.anim.down_from_top);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }
    private void setFadeAnimation(View view) {
        // Fades alpha from fully transparent to opaque over FADE_DURATION.
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    private void setScaleAnimation(View view) {
        // Scales both axes from 0 to 1 around the view's centre (pivots of 0.5 relative to
        // itself).
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

}
