/*
 * Binds each faculty row to a card of four text views and turns a tap on the row into a fragment
 * switch in the hosting admin activity. The Forward mode given at construction decides the target.
 * "Chat" opens the chat screen with the faculty's name, username and serial number. "Details"
 * opens the details screen for the serial number and keeps the list on the back stack. Each bind
 * also plays a scale-up animation on the row. The list is held by reference, so rows show its
 * contents at bind time.
 */
package info.norvolor.gkclasses.chatfacultylist;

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

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.MainActivityAdmin;
import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.adminchatdisplay.AdminChatsFragment;
import info.norvolor.gkclasses.adminfacultydetails.FacultyDetailsFragment;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    /**
     * The same list object the fragment filled, read by position in onBindViewHolder and by size
     * in getItemCount.
     */
    private List<FacultylistItems> FacultyItemsItemList;
    private Context mContext;
    /**
     * Compared with "Chat" and "Details" on every tap. Any other value makes taps do nothing, and
     * it must be non-null for the comparison to run.
     */
    String Forward;
    String UID,Rollno,Grno,Div,Batch,Mobile,SName,Org_Name,Type,B_Code,B_Name,Srno,jsonStr;


    /**
     * Highest position already animated by setAnimation. Starting at -1 lets position 0 count as
     * new.
     */
    private int lastPosition = -1;
    /**
     * Shared by the fade and scale animations.
     */
    private static final int FADE_DURATION = 1000; // in milliseconds

    FragmentTransaction fragmentTransaction;
    public static final String MyPREFERENCES = "MyPrefs";

    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    Context context;
    String Role,Medium,Std;




    /**
     * The context must be a MainActivityAdmin, since every click handler casts it to reach that
     * activity's fragment manager.
     */
    public RecyclerAdapter(String Forward, Context context, List<FacultylistItems> facultyItemsItemList) {
        this.Forward = Forward;
        this.FacultyItemsItemList = facultyItemsItemList;
        this.mContext = context;

    }

    LayoutInflater inflater;

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the card itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.admin_list_card, parent, false);
        RecyclerViewHolder mh = new RecyclerViewHolder(v);
        registrationPreferences = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        return mh;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
        // tv2 gets the username and tv3 the serial number. The click handlers read these values
        // back from the views rather than from the item.
        final FacultylistItems storage = FacultyItemsItemList.get(position);

        holder.tv1.setText(storage.getName());
        holder.tv2.setText(storage.getId());
        holder.tv3.setText(storage.getSrno());
        holder.tv4.setText(storage.getCount());



        Log.i("SETTING ANIMATION","SETTING ANIMATION");
        // Runs on every bind, including when a recycled holder is reused while scrolling, so rows
        // grow in again each time they come into view.
        setScaleAnimation(holder.itemView);

        // The name text, the whole card and the two inner layouts each get an identical handler
        // body, so a tap anywhere on the card leads to the same screen. A change to one handler
        // must be copied to the other three.
        holder.tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("Clicked", "Started");
                // A field shared by all rows, but it is set again before each use, so the value
                // from an earlier tap never carries over.
                Srno = holder.tv3.getText().toString();
                Log.i("Clicked", "Started");
                if (Forward.equals("Chat")) {
                    Bundle bundle = new Bundle();

                    bundle.putString("Faculty_Name", holder.tv1.getText().toString());
                    bundle.putString("Faculty_Username", holder.tv2.getText().toString());
                    bundle.putString("Faculty_srno", holder.tv3.getText().toString());

                    AdminChatsFragment fragment = new AdminChatsFragment();
                    fragment.setArguments(bundle);
                    // Replaces whatever fills R.id.frame. With no back stack entry, pressing back
                    // does not return to this list from the chat.
                    FragmentTransaction transaction = ((MainActivityAdmin) mContext).getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frame, fragment);
                    transaction.commit();

                } else if (Forward.equals("Details")) {
                    Log.i("Transfer","Fac Details");

                    fragmentTransaction = ((MainActivityAdmin) mContext).getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, FacultyDetailsFragment.newInstance(Srno));
                    // Pressing back returns from the details screen to this list.
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }

            }
        });

        // Same steps as the name handler, for taps on the card outside the text.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("Clicked", "Started");
                Srno = holder.tv3.getText().toString();
                Log.i("Clicked", "Started");
                if (Forward.equals("Chat")) {
                    Bundle bundle = new Bundle();

                    bundle.putString("Faculty_Name", holder.tv1.getText().toString());
                    bundle.putString("Faculty_Username", holder.tv2.getText().toString());
                    bundle.putString("Faculty_srno", holder.tv3.getText().toString());

                    AdminChatsFragment fragment = new AdminChatsFragment();
                    fragment.setArguments(bundle);
                    FragmentTransaction transaction = ((MainActivityAdmin) mContext).getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frame, fragment);
                    transaction.commit();

                } else if (Forward.equals("Details")) {
                    Log.i("Transfer","Fac Details");


                    fragmentTransaction = ((MainActivityAdmin) mContext).getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, FacultyDetailsFragment.newInstance(Srno));
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }

            }
        });

        // Same steps again, for taps on the card's outer layout.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("Clicked", "Started");
                Srno = holder.tv3.getText().toString();
                Log.i("Clicked", "Started");
                if (Forward.equals("Chat")) {
                    Bundle bundle = new Bundle();

                    bundle.putString("Faculty_Name", holder.tv1.getText().toString());
                    bundle.putString("Faculty_Username", holder.tv2.getText().toString());
                    bundle.putString("Faculty_srno", holder.tv3.getText().toString());

                    AdminChatsFragment fragment = new AdminChatsFragment();
                    fragment.setArguments(bundle);
                    FragmentTransaction transaction = ((MainActivityAdmin) mContext).getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frame, fragment);
                    transaction.commit();

                } else if (Forward.equals("Details")) {
                    Log.i("Transfer","Fac Details");


                    fragmentTransaction = ((MainActivityAdmin) mContext).getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, FacultyDetailsFragment.newInstance(Srno));
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }

            }
        });

        // Same steps again, for taps on the inner layout.
        holder.inside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("Clicked", "Started");
                Srno = holder.tv3.getText().toString();
                Log.i("Clicked", "Started");
                if (Forward.equals("Chat")) {
                    Bundle bundle = new Bundle();

                    bundle.putString("Faculty_Name", holder.tv1.getText().toString());
                    bundle.putString("Faculty_Username", holder.tv2.getText().toString());
                    bundle.putString("Faculty_srno", holder.tv3.getText().toString());

                    AdminChatsFragment fragment = new AdminChatsFragment();
                    fragment.setArguments(bundle);
                    FragmentTransaction transaction = ((MainActivityAdmin) mContext).getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frame, fragment);
                    transaction.commit();

                } else if (Forward.equals("Details")) {
                    Log.i("Transfer","Fac Details");


                    fragmentTransaction = ((MainActivityAdmin) mContext).getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, FacultyDetailsFragment.newInstance(Srno));
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return (null != FacultyItemsItemList ? FacultyItemsItemList.size() : 0);
    }


    /**
     * Animates a row only the first time its position exceeds every position animated before, then
     * records that position, so scrolling back up plays nothing. For example, binding 0, 1, 2 and
     * then 1 again animates only the first three binds, all with up_from_bottom.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mContext, (position > lastPosition)
                    ? R.anim.up_from_bottom : R.anim.down_from_top);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    private void setFadeAnimation(View view) {
        // Fades from fully transparent to fully opaque over FADE_DURATION.
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    private void setScaleAnimation(View view) {
        // Scales both axes from zero to full size around the view's own centre, with the pivot at
        // 0.5 of its width and height, over FADE_DURATION.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }
}
