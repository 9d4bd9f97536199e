/*
 * Binds ChatItems rows to chatbubble views. Every row fills both the left and right bubble texts,
 * then shows only one bubble, chosen by the sender's role. A "Faculty" sender appears on the right
 * and every other role on the left. The adapter shows the list it is given as it stands, and the
 * fragment swaps in a new adapter on each load rather than changing this one.
 */
package info.norvolor.gkclasses.chatdisplay;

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

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    /**
     * Held as passed in; getItemCount reads its size on every call.
     */
    private List<ChatItems> ChatItemList;
    private Context mContext;
    String SName, Grno, UID, B_Code, B_Name, Type, Medium, Org_Name, Role, Std, Div, Batch,Srno,Rollno,Mobile;

    private int lastPosition = -1;

    FragmentTransaction fragmentTransaction;
    LayoutInflater inflater;
    String jsonStr;


    /**
     * Overwritten on each create and bind, so at any moment they point at the most recently
     * handled row.
     */
    TableLayout Right,Left;
    LinearLayout layout,parent_layout;
    Context context;


    public RecyclerAdapter(Context mContext, List<ChatItems> ChatItemList) {
        this.ChatItemList = ChatItemList;
        this.mContext = mContext;

    }

    /**
     * Same file name as in FacultychatsFragment.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chatbubble, parent, false);


        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        Left =  view.findViewById(R.id.leftmessage);
        Right =  view.findViewById(R.id.rightmessage);

        // Opened again every time a holder is created.
        registrationPreferences = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {

        final ChatItems item = ChatItemList.get(position);

        // Both bubbles get the message and the time, so whichever one is visible shows the text.
        holder.tv1.setText(item.getMessage());
        holder.tv2.setText(item.getSendon());
        holder.tv3.setText(item.getSrno());

        holder.tv4.setText(item.getName());
        holder.tv5.setText(item.getRole());

        holder.tv6.setText(item.getMessage());
        holder.tv7.setText(item.getSendon());

        Log.i("SETTING ANIMATION","SETTING ANIMATION");

        Log.i("Role",holder.tv5.getText().toString());

        // bubbles of the bound row, not of the last created one
        Left = holder.itemView.findViewById(R.id.leftmessage);
        Right = holder.itemView.findViewById(R.id.rightmessage);

        // The comparison is exact and case-sensitive: "Faculty" goes right, while "Admin",
        // "faculty" or an empty role goes left.
        if (holder.tv5.getText().toString().equals("Faculty")){
            Log.i("SENDER",holder.tv5.getText().toString());
            Log.i("ALIGN","RIGHT");
            Left.setVisibility(View.GONE);
            Right.setVisibility(View.VISIBLE);
        }else {
            Log.i("SENDER",holder.tv5.getText().toString());
            Log.i("ALIGN","LEFT");
            Left.setVisibility(View.VISIBLE);
            Right.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return (null != ChatItemList ? ChatItemList.size() : 0);
    }

    private static final int FADE_DURATION = 1000;

    /**
     * Animates only positions above the highest one animated so far, so scrolling back up does not
     * replay it; inside the if the condition is always true, so up_from_bottom is loaded.
     */
    private void setAnimation(View view, int position) {

        if (position > lastPosition) {
                Animation animation = AnimationUtils.loadAnimation(mContext, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
                view.startAnimation(animation);
                lastPosition = position;

        }
    }

    private void setFadeAnimation(View view) {
        // Fades the view from fully transparent to opaque over FADE_DURATION, which is 1000 ms.
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    private void setScaleAnimation(View view) {
        // Grows both axes from 0 to full size around the view's centre, which is 0.5 of its own
        // width and height.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }
}
