/*
 * Adapts three parallel arrays (labels, image resource ids and notification counts) into grid
 * cells inflated from a card layout, with one cell per label. getView reuses a recycled cell when
 * one is passed in, fills its text, image and count, and shows the count only when it is above
 * zero. All three arrays are read at the same position.
 */
package info.norvolor.gkclasses.gridhome;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import info.norvolor.gkclasses.R;

public class CustomGridViewActivity extends BaseAdapter{

    private final String[] gridViewString;
    private final int[] gridViewImageId;
    private final int[] gridNotificationCount;
    private Context mContext;
    public static final String MyPREFERENCES = "MyPrefs";
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;

    public CustomGridViewActivity(Context context, String[] gridViewString, final int[] gridViewImageId,int[] gridNotificationCount) {
        this.mContext = context;
        this.gridViewImageId = gridViewImageId;
        this.gridViewString = gridViewString;
        this.gridNotificationCount = gridNotificationCount;
        Log.i("COUNT", gridNotificationCount.toString());
    }

    @Override
    public int getCount() {
        // The cell count comes from the label array alone, so the image and count arrays must be
        // at least as long, or getView throws ArrayIndexOutOfBoundsException for the extra
        // positions.
        return gridViewString.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View gridViewAndroid = convertView;
        LayoutInflater inflater;

            // A new cell is inflated only when there is nothing to recycle. A reused cell is safe
            // because every view below is overwritten, so no earlier position's content remains.
            if (convertView == null) {
                inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                gridViewAndroid = inflater.inflate(R.layout.gridcard, parent, false);
            }
            TextView textView = (TextView) gridViewAndroid.findViewById(R.id.android_gridview_text);
            ImageView imageView = (ImageView) gridViewAndroid.findViewById(R.id.android_gridview_image);
        textView.setText(gridViewString[position]);
        imageView.setImageResource(gridViewImageId[position]);

        TextView tvCount = (TextView) gridViewAndroid.findViewById(R.id.tvcount);
        tvCount.setText(String.valueOf(gridNotificationCount[position]));
        // The count goes through the text view and back. For example, 3 becomes "3", parses to 3
        // and is shown, while 0 or any negative count is hidden. INVISIBLE keeps the badge's
        // space, so cells with and without a count stay the same size.
        int countLenth = Integer.parseInt(tvCount.getText().toString());
        if (countLenth > 0) {
            tvCount.setVisibility(View.VISIBLE);
        } else {
            tvCount.setVisibility(View.INVISIBLE);
        }

        gridViewAndroid.setBackgroundResource(R.drawable.grid_items_border);
        return gridViewAndroid;
    }
}
