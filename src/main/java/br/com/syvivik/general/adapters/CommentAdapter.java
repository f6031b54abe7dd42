/*
 * Binds a list of CommentJSonModel items into list rows. getView inflates the row layout given to
 * the constructor only when no recycled view is passed. It caches the five child views in a
 * CommentHolder stored as the row's tag. It then fills name, city, date, message and icon from the
 * item at the requested position. The icon code goes through IconSelector.getIcon, which maps code
 * 1 to its own drawable and every other code to a fallback drawable.
 */
package br.com.syvivik.general.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.syvivik.general.adapters.utils.IconSelector;
import br.com.syvivik.general.model.CommentJSonModel;
import br.com.syvivik.terco.R;

import java.util.List;

/*
 * Implementa um adapter para os comentários
 *
 */


public class CommentAdapter extends ArrayAdapter<CommentJSonModel> {

        int layoutResourceId;
        Context context;
        /**
         * The same list is handed to the ArrayAdapter superclass; getView reads each row's item
         * from it by position.
         */
        List<CommentJSonModel> data = null;

        public CommentAdapter(Context context, int layoutResourceId, List<CommentJSonModel> data) {
                super(context, layoutResourceId, data);
                this.layoutResourceId = layoutResourceId;
                this.context = context;
                this.data = data;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

                CommentHolder holder;

                if (convertView == null)
                {
                        // The context is cast to Activity to reach its inflater, so the adapter
                        // must be constructed with an Activity or this cast throws.
                        LayoutInflater inflater = ((Activity)context).getLayoutInflater();
                        // Passing parent with attachToRoot false applies the parent's layout
                        // params without adding the row, since the list attaches the returned view
                        // itself.
                        convertView = inflater.inflate(layoutResourceId, parent, false);

                        holder = new CommentHolder();
                        holder.tvName = (TextView)convertView.findViewById(R.id.cmtName);
                        holder.tvCity = (TextView)convertView.findViewById(R.id.cmtCity);
                        holder.tvMessage = (TextView)convertView.findViewById(R.id.cmtMessage);
                        holder.tvDate = (TextView)convertView.findViewById(R.id.cmtDate);
                        holder.imgIcon = (ImageView)convertView.findViewById(R.id.imgIcon);

                        convertView.setTag(holder);
                }
                else
                {
                        // A recycled row already carries the holder made at its first inflation,
                        // so the findViewById lookups are skipped here.
                        holder = (CommentHolder)convertView.getTag();
                }

                CommentJSonModel messagem = data.get(position);
                holder.tvName.setText(messagem.getName());
                holder.tvCity.setText(messagem.getCity());
                holder.tvDate.setText(messagem.getDate());
                holder.tvMessage.setText(messagem.getMessage());
                holder.imgIcon.setBackgroundResource(IconSelector.getIcon(messagem.getIcon()));

                return convertView;

        }

        /**
         * One holder per inflated row, kept as the row's tag so its child views are looked up only
         * once.
         */
        static class CommentHolder
        {
                TextView tvName;
                TextView tvCity;
                TextView tvMessage;
                TextView tvDate;
                ImageView imgIcon;
        }
}
