/*
 * Supplies a grid with one cell per label. Each cell shows the label, the icon at the same index
 * and a frame drawn as a rounded shape whose colour depends on the position. The host passes in
 * two parallel arrays and sets the adapter on a GridView. The grid then calls getCount for its
 * size and getView for each visible cell, passing back cells that scrolled off for reuse.
 */
package info.norvolor.gkclasses.gridadmin;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import info.norvolor.gkclasses.R;

public class AdminCustomGridViewActivity extends BaseAdapter {
    private Context mContext;
    /**
     * Labels and icon resource IDs are paired by index. The icon array must be at least as long as
     * the label array, because the count comes from the labels and getView reads both arrays at
     * the same position.
     */
    private final String[] gridViewString;
    private final int[] gridViewImageId;
    public static final String MyPREFERENCES = "MyPrefs" ;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;

    public AdminCustomGridViewActivity(Context context, String[] gridViewString, int[] gridViewImageId) {
        mContext = context;
        this.gridViewImageId = gridViewImageId;
        this.gridViewString = gridViewString;
    }

    @Override
    public int getCount() {
        return gridViewString.length;
    }

    @Override
    public Object getItem(int position) {
        // No item object or stable ID is offered, so click handlers can only use the position, as
        // the home fragment's listener does.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View gridViewAndroid = view;
        if (gridViewAndroid == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false because the GridView adds the returned cell itself.
            gridViewAndroid = layoutInflater.inflate(R.layout.admingridcard, viewGroup, false);
        }
        // Recycled views are rebound too, so text, image and colour always match the position
        TextView textViewAndroid = (TextView) gridViewAndroid.findViewById(R.id.android_gridview_text);
        ImageView imageViewAndroid = (ImageView) gridViewAndroid.findViewById(R.id.android_gridview_image);
        textViewAndroid.setText(gridViewString[i]);
        imageViewAndroid.setImageResource(gridViewImageId[i]);

        FrameLayout frameLayout = (FrameLayout) gridViewAndroid.findViewById(R.id.android_fm);
        frameLayout.setBackgroundResource(R.drawable.rounded_textview);

        // mutate gives this cell its own drawable state, so setting corners and colour does not
        // change other views loaded from the same resource. The cast only works if the resource's
        // current drawable is a GradientDrawable.
        GradientDrawable gd = (GradientDrawable) frameLayout.getBackground().mutate().getCurrent();
        float r = 30f;
        // Radii come in x,y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners, so three corners get 30 px and the bottom-right corner stays square.
        gd.setCornerRadii(new float[]{r,
                r,
                r,
                r,
                0f,
                0f,
                r,
                r});
        // Positions 0 to 14 each get a fixed colour. Any later position falls to the last branch,
        // which repeats the colour of position 9.
        if(i==0){
            gd.setColor(Color.parseColor("#E318D3"));
        }else if (i==1){
            gd.setColor(Color.parseColor("#FF6600"));
        }else if (i==2){
            gd.setColor(Color.parseColor("#FFC300"));
        }else if (i==3){
            gd.setColor(Color.parseColor("#FF5733"));
        }else if (i==4){
            gd.setColor(Color.parseColor("#C70039"));
        }else if (i==5){
            gd.setColor(Color.parseColor("#DF6B16"));
        }else if (i==6){
            gd.setColor(Color.parseColor("#0020FF"));
        }else if (i==7){
            gd.setColor(Color.parseColor("#957F19"));
        }else if (i==8){
            gd.setColor(Color.parseColor("#FF7000"));
        }else if (i==9){
            gd.setColor(Color.parseColor("#FF0065"));
        }else if (i==10){
            gd.setColor(Color.parseColor("#FF0095"));
        }else if (i==11){
            gd.setColor(Color.parseColor("#E1C51C"));
        }else if (i==12){
            gd.setColor(Color.parseColor("#33FF71"));
        }else if (i==13){
            gd.setColor(Color.parseColor("#33E0FF"));
        }
        else if (i==14){
            gd.setColor(Color.parseColor("#873464"));
        }else{
            gd.setColor(Color.parseColor("#FF0065"));
        }

        return gridViewAndroid;
    }
}
