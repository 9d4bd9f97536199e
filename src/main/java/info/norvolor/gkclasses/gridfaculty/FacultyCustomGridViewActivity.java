/*
 * Builds the cells of a grid menu from two parallel arrays, one of labels and one of icon resource
 * ids. The grid calls getCount once and then getView for each visible position. getView fills a
 * card with that position's label and icon, and restyles its inner frame as a dashed, rounded
 * shape whose fill colour depends on the position.
 */
package info.norvolor.gkclasses.gridfaculty;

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

public class FacultyCustomGridViewActivity extends BaseAdapter {
    private Context mContext;
    private final String[] gridViewString;
    private final int[] gridViewImageId;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;

    public static final String MyPREFERENCES = "MyPrefs";

    /**
     * The arrays are kept by reference, not copied. gridViewImageId needs at least as many entries
     * as gridViewString, or getView throws ArrayIndexOutOfBoundsException for the extra positions.
     */
    public FacultyCustomGridViewActivity(Context context, String[] gridViewString, int[] gridViewImageId) {
        mContext = context;
        this.gridViewImageId = gridViewImageId;
        this.gridViewString = gridViewString;


    }
    @Override
    public int getCount() {
        return gridViewString.length;
    }
    @Override
    public Object getItem(int i) {
        return null;
    }
    @Override
    public long getItemId(int i) {
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View gridViewAndroid;
        // A recycled card keeps whatever an earlier position gave it, so every field below is set
        // again on both paths.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)   mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            gridViewAndroid = inflater.inflate(R.layout.admingridcard, parent, false);
        } else {
            gridViewAndroid = convertView;
        }
        TextView android_gridview_text = (TextView)  gridViewAndroid.findViewById(R.id.android_gridview_text);
        ImageView android_gridview_image = (ImageView)  gridViewAndroid.findViewById(R.id.android_gridview_image);

        android_gridview_text.setText(gridViewString[position]);
        android_gridview_image.setImageResource(gridViewImageId[position]);
        FrameLayout padding=(FrameLayout)gridViewAndroid.findViewById(R.id.android_fm) ;
        gridViewAndroid.setBackgroundResource(R.drawable.grid_items_border);
        GradientDrawable drawable = null;
        padding.setBackgroundResource(R.drawable.rounded_textview);
        // mutate() gives this cell its own drawable state, so its radii, stroke and colour do not
        // leak into other cells built from the same resource. The cast requires rounded_textview
        // to be a shape drawable.
        drawable = (GradientDrawable) padding.getBackground().mutate().getCurrent();
        // The values are x/y pairs for top-left, top-right, bottom-right and bottom-left, so every
        // corner gets a 30-pixel radius except bottom-right, which stays square.
        drawable.setCornerRadii(new float[]{30,30,30,30,0,0, 30,30});
        // The outline is 3 pixels wide, drawn as 5-pixel dashes with 6-pixel gaps.
        drawable.setStroke(3, Color.parseColor("#242B32"), 5, 6);
        // Positions 0 to 11 each get their own fill colour, and any later position, such as 12,
        // falls to the last branch.
        if (position==0){
            drawable.setColor(Color.parseColor("#E318D3"));
        }else if (position==1){
            drawable.setColor(Color.parseColor("#FF6600"));
        }else if (position==2){
            drawable.setColor(Color.parseColor("#FFC300"));
        }else if (position==3){
            drawable.setColor(Color.parseColor("#FF5733"));
        }else if (position==4){
            drawable.setColor(Color.parseColor("#C70039"));
        }else if (position==5){
            drawable.setColor(Color.parseColor("#DF6B16"));
        }else if (position==6){
            drawable.setColor(Color.parseColor("#0020FF"));
        }else if (position==7){
            drawable.setColor(Color.parseColor("#957F19"));
        }else if (position==8){
            drawable.setColor(Color.parseColor("#FF7000"));
        }else if (position==9){
            drawable.setColor(Color.parseColor("#F5F043"));
        }else if (position==10){
            drawable.setColor(Color.parseColor("#FF0095"));
        }else if (position==11){
            drawable.setColor(Color.parseColor("#E1C51C"));
        }
        else{
            drawable.setColor(Color.parseColor("#FF0065"));
        }
        return   gridViewAndroid;
    }





}
