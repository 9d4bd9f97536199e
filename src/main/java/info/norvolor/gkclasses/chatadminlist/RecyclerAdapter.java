/*
 * Binds each AdminlistItems entry to an admin_list_card row through RecyclerViewHolder, showing
 * name, username, serial number and count, and scales each row in as it is bound. Taps on the name
 * text, the whole card, or either inner layout all do the same thing. They build a bundle from the
 * text the row currently shows, then replace the content of R.id.frame with a
 * FacultychatsFragment. The context passed to the constructor must be a MainActivityFaculty,
 * because every click handler casts it to reach the fragment manager.
 */
package info.norvolor.gkclasses.chatadminlist;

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

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import info.norvolor.gkclasses.MainActivityFaculty;
import info.norvolor.gkclasses.R;
import info.norvolor.gkclasses.chatdisplay.FacultychatsFragment;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Shared by the fade and scale animations, in milliseconds, so each takes one second.
     */
    private static final int FADE_DURATION = 1000;
    LayoutInflater inflater;
    String Mobile, Srno, SName, Rollno, Grno, Role;
    String jsonStr;
    FragmentTransaction fragmentTransaction;
    String B_Name, B_Code, Std, Batch, Div, Type, Medium, UID, Org_Name;
    /**
     * This is the caller's list object, not a copy; getItemCount and onBindViewHolder read its
     * current contents on every call.
     */
    private List<AdminlistItems> AdminItemsItemList;
    private Context mContext;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    /**
     * Starting at -1 lets position 0 count as newly shown in setAnimation.
     */
    private int lastPosition = -1;
    Context context;

    /**
     * The list is stored as given, and the context is kept for preferences, animations and the
     * activity cast in the click handlers.
     */
    public RecyclerAdapter(Context context, List<AdminlistItems> studentlist) {
        this.AdminItemsItemList = studentlist;
        this.mContext = context;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent,
                                                 int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.admin_list_card, parent, false);
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(view);
        // The preferences are opened again for each new holder; it is the same "MyPrefs" file the
        // fragment uses.
        registrationPreferences = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder,
                                 final int position) {

        // The position indexes straight into the list, so the list must not change size without
        // the adapter being notified.
        AdminlistItems user = AdminItemsItemList.get(position);
        holder.tv1.setText(user.getName());
        holder.tv2.setText(user.getId());
        holder.tv3.setText(user.getSrno());
        holder.tv4.setText(user.getCount());

        // Here you apply the animation when the view is bound
        Log.i("SETTING ANIMATION", "SETTING ANIMATION");
        // The scale animation restarts on every bind, including when recycled rows scroll back
        // into view.
        setScaleAnimation(holder.itemView);

        holder.tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The values are read from the holder's TextViews at click time, so the bundle
                // carries what this row currently displays rather than what it showed when bound.
                Srno = holder.tv3.getText().toString();
                Log.i("Clicked","Started");
                Bundle bundle = new Bundle();
                bundle.putString("Admin_Name", holder.tv1.getText().toString());
                bundle.putString("Admin_Username", holder.tv2.getText().toString());
                bundle.putString("Admin_srno", holder.tv3.getText().toString());

                FacultychatsFragment facultychatsFragment = new FacultychatsFragment();
                facultychatsFragment.setArguments(bundle);
                // Casting to MainActivityFaculty throws ClassCastException if the adapter was
                // given any other context.
                FragmentManager fragmentManager = ((MainActivityFaculty)mContext).getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // The replace is committed without addToBackStack, so the previous fragment is not
                // kept on the back stack by this transaction.
                fragmentTransaction.replace(R.id.frame,facultychatsFragment);
                fragmentTransaction.commit();
            }
        });

        // This handler does the same navigation as the name click, but listens on the whole card.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Srno = holder.tv3.getText().toString();
                Log.i("Clicked","Started");

                Bundle bundle = new Bundle();
                bundle.putString("Admin_Name", holder.tv1.getText().toString());
                bundle.putString("Admin_Username", holder.tv2.getText().toString());
                bundle.putString("Admin_srno", holder.tv3.getText().toString());

                FacultychatsFragment facultychatsFragment = new FacultychatsFragment();
                facultychatsFragment.setArguments(bundle);
                FragmentManager fragmentManager = ((MainActivityFaculty)mContext).getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame,facultychatsFragment);
                fragmentTransaction.commit();
            }
        });

        // This handler does the same navigation for taps that land on the outer layout.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Srno = holder.tv3.getText().toString();
                Log.i("Clicked","Started");

                Bundle bundle = new Bundle();
                bundle.putString("Admin_Name", holder.tv1.getText().toString());
                bundle.putString("Admin_Username", holder.tv2.getText().toString());
                bundle.putString("Admin_srno", holder.tv3.getText().toString());

                FacultychatsFragment facultychatsFragment = new FacultychatsFragment();
                facultychatsFragment.setArguments(bundle);
                FragmentManager fragmentManager = ((MainActivityFaculty)mContext).getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame,facultychatsFragment);
                fragmentTransaction.commit();
            }
        });

        // This handler does the same navigation for taps that land on the inner layout.
        holder.inside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Srno = holder.tv3.getText().toString();
                Log.i("Clicked","Started");
                Bundle bundle = new Bundle();
                bundle.putString("Admin_Name", holder.tv1.getText().toString());
                bundle.putString("Admin_Username", holder.tv2.getText().toString());
                bundle.putString("Admin_srno", holder.tv3.getText().toString());

                FacultychatsFragment facultychatsFragment = new FacultychatsFragment();
                facultychatsFragment.setArguments(bundle);
                FragmentManager fragmentManager = ((MainActivityFaculty)mContext).getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame,facultychatsFragment);
                fragmentTransaction.commit();
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return (null != AdminItemsItemList ? AdminItemsItemList.size() : 0);
    }

    /**
     * Only rows past the furthest position animated so far are animated. Binding 0, 1, 2 animates
     * each one, but scrolling back to 1 does not. Inside the branch the condition is true, so
     * up_from_bottom is the animation loaded.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mContext, (position > lastPosition)
                    ? R.anim.up_from_bottom
                    : R.anim.down_from_top);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    private void setFadeAnimation(View view) {
        // Opacity goes from fully transparent to fully opaque over FADE_DURATION.
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    private void setScaleAnimation(View view) {
        // Both axes grow from zero to full size around the view's centre (0.5 of its own width and
        // height), so the row expands outward from the middle.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }
}
