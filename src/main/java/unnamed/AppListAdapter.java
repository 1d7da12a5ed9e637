/*
 * Binds a list of AppItem entries to list rows. Each row shows the app's name as a scrolling
 * marquee and its icon, which Picasso loads from the icon URL. Rows are recycled through a
 * ViewHolder kept in the row view's tag.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrario.apps.battery.saver.fastcharger.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AppListAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    ArrayList<AppItem> items;

    public AppListAdapter(Context context, ArrayList<AppItem> appsItems) {
        this.context = context;
        this.items = appsItems;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the AppItem, so callers must index the list to get the
        // entry.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.splash_adview_listitem1, null);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both views are looked up on every bind, for new and recycled rows alike.
        holder.appIcon = convertView.findViewById(R.id.appicon);
        holder.appName = convertView.findViewById(R.id.appname);

        holder.appName.setText(items.get(i).getName());
        // A MARQUEE-ellipsized TextView scrolls only while selected; the repeat limit of -1 below
        // makes it scroll without end.
        holder.appName.setSelected(true);

        holder.appName.setSingleLine(true);
        holder.appName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        holder.appName.setHorizontallyScrolling(true);
        holder.appName.setLines(1);
        holder.appName.setMarqueeRepeatLimit(-1);

        String imageUrl = items.get(i).getIconUrl();
        // Picasso loads the icon asynchronously; a new load into the same recycled ImageView
        // replaces its earlier request.
        Picasso
                .with(context)
                .load(imageUrl)
                .into(holder.appIcon);

        return convertView;
    }

    class ViewHolder {
        TextView appName;
        ImageView appIcon;

        private ViewHolder() {}
    }
}
